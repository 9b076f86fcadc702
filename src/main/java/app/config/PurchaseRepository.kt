package app.config

import androidx.lifecycle.MutableLiveData

import com.bravatro.playlet.bean.DataBean

/**
 * The purchase screens' shared state: the goods to show as bought (keyed as in ActivationManager,
 * which it starts from), the chosen mode and index, and whether the purchase's login step is done.
 * What is paid is ActivationManager's record alone.
 */
@Suppress("UNCHECKED_CAST")
object PurchaseRepository {
    val goodsLiveData = MutableLiveData(ActivationManager.instance.getActivationMap() as MutableMap<String, Any>)

    val dataBeanLiveData = MutableLiveData<DataBean>()

    val loginStateLiveData = MutableLiveData<Boolean>()
}
