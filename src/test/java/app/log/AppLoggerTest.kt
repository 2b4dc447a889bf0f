package app.log

import android.util.Log
import org.junit.Assert.assertFalse
import org.junit.Test

// logging. ScopedLogger is left out: its constructor reads a system property whose key is a
// hidden string, so none can be made here; writing through xlog needs the native library.
class AppLoggerTest {
    @Test
    fun printLogDoesNotLoadXlogWhileTheConsoleIsOff() {
        val logger = AppLogger()
        logger.printLog(Log.ERROR, "Feed", "text", IllegalStateException())
        assertFalse(logger.loader.isInitialized())
    }
}
