package app.security

/**
 * Device identifiers the request headers carry. The OAID stays empty until a vendor's id service
 * supplies one.
 */
object DeviceIdentifiers {
    @JvmStatic
    var oaid: String = ""
}
