package app.product.env.state

import android.os.Build
import app.session.SessionManager2

/**
 * The product environment that the ad configs (app.ad.config.AdConfigBase) pick their SDK switch by: a debug
 * session, a special online system, an Honor device, a borrowed build, else the device's own system.
 */
object ProductConfig {
    /** The systems that take the special online switch, the first one checked; the product names them. */
    @JvmField
    val specialOnline: Array<String> = arrayOf("")

    /** Set by the product when it runs as a borrowed build. */
    @JvmStatic
    var borrowEnabled: Boolean = false

    @JvmStatic
    fun isDebugEnabled(): Boolean = SessionManager2.instance().isDebugEnabled

    @JvmStatic
    fun isHonor(): Boolean = Build.MANUFACTURER.equals("HONOR", ignoreCase = true)

    @JvmStatic
    fun isBorrowEnabled(): Boolean = borrowEnabled

    @JvmStatic
    fun deviceInfo(): DeviceInfo = DeviceInfo(Build.MANUFACTURER)

    /** The device's system, by its maker's name. */
    class DeviceInfo(val systemName: String)
}
