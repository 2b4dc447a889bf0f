/*
 * Passes every Logger2 call unchanged to the AppLogger singleton; TAG is a constant string exposed
 * to Java as a static field.
 */
package app.logging2

import ads.core.common.Logger2
import app.log.AppLogger
import com.jra.crypto.BbPzER

/**
 * 將內部日誌事件委派給 [AppLogger]。
 */
internal class LogForwarder : Logger2 {
    override fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        AppLogger.getInstance().printLog(level, tag, message, throwable)
    }

    companion object {
        @JvmField
        val TAG: String = BbPzER.Ooooo00(byteArrayOf(), 233)
    }
}
