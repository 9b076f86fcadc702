package app.config

import app.util.PreferenceUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * What the user has paid for, kept in the app's preferences ("activation") in the goods keys of the
 * purchase screens: "0" is "1" once everything is bought; "1" is the colour level ("0" none, "1"
 * the pure colours, "2" the gradients too); "2" and "3" map each bought theme and custom number to
 * "1". Only Alipay's paid answer adds to it (PayOrderBlock).
 */
class ActivationManager private constructor() {

    /** A new copy on each call, so changing it records nothing. */
    fun getActivationMap(): Map<String, Any>? {
        val saved = preferences().getString(KEY, null)
            ?: return mutableMapOf("0" to "0", "1" to "0", "2" to mutableMapOf<String, String>(), "3" to mutableMapOf<String, String>())
        return Gson().fromJson(saved, object : TypeToken<MutableMap<String, Any>>() {}.type)
    }

    /**
     * Adds paid goods, keyed as above: "0" "1"; "1" a level (a lower one keeps the higher); "2" or
     * "3" one number, or "0" for all of them (64 themes, 7 custom items).
     */
    @Suppress("UNCHECKED_CAST")
    fun activate(goods: Map<String, String>) {
        val map = getActivationMap() as MutableMap<String, Any>
        for ((key, value) in goods) {
            when (key) {
                "0" -> map["0"] = value
                "1" -> map["1"] = maxOf(value.toInt(), (map["1"] as String).toInt()).toString()
                else -> {
                    val bought = map[key] as MutableMap<String, String>
                    if (value != "0") bought[value] = "1"
                    else for (i in 1..(if (key == "2") 64 else 7)) bought[i.toString()] = "1"
                }
            }
        }
        preferences().edit().putString(KEY, Gson().toJson(map)).apply()
    }

    private fun preferences() = PreferenceUtil.getInstance().getSharedPreferences(null)

    companion object {
        private const val KEY = "activation"

        @JvmStatic
        val instance = ActivationManager()
    }
}
