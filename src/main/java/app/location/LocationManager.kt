package app.location

/**
 * The user's last known location as the user-info sync sends it. The parts stay empty until a
 * location is known.
 */
class LocationManager private constructor() {
    var city: String = ""
    var areaCode: String = ""
    var address: String = ""

    companion object {
        private val instance = LocationManager()

        @JvmStatic
        fun getInstance(): LocationManager = instance
    }
}
