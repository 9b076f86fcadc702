package app.config

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bravatro.playlet.bean.DramaDetailBean
import com.bravatro.playlet.bean.UserInfoLoginBean

/**
 * Process-wide LiveData holders shared between screens.
 */
object AppStateViewModel : ViewModel() {
    /**
     * Being an object, these holders outlive any screen, so every observer in the process sees and
     * shares the same values.
     */
    val userId = MutableLiveData<Long>()

    val loadingState = MutableLiveData<Boolean>()

    val toastMessage = MutableLiveData<String?>()

    val userInfo = MutableLiveData<UserInfoLoginBean?>()

    val dramaDetail = MutableLiveData<DramaDetailBean?>()

    val selectedTab = MutableLiveData<Int?>()

    val refreshState = MutableLiveData<Boolean>()

    val extraParams = MutableLiveData<Map<String, Any?>?>()

    /** Server time minus local time, in milliseconds; 0 until the server's time is known. */
    val timeDifference = MutableLiveData<Long>(0L)
}
