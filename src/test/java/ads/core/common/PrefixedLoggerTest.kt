package ads.core.common

import android.util.Log
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

// logging base. TextLogger itself is left out: its constructor reads a system property whose
// key is a hidden string, so no TextLogger can be made here. The tag prefix is hidden too, so only
// the end of the tag is checked.
@RunWith(RobolectricTestRunner::class)
class PrefixedLoggerTest {
    @Before
    fun useTheAndroidLog() {
        // The app's start hands the main process's lines to its own AppLogger; other processes keep this one.
        PrefixedLogger.getInstance().register(AndroidLogger())
    }

    @After
    fun disable() {
        PrefixedLogger.getInstance().enabled = false
    }

    @Test
    fun writesToLogcatOnlyWhenEnabled() {
        val logger = PrefixedLogger.getInstance()
        ShadowLog.clear()
        logger.log(Log.INFO, "Feed", "hidden", null)
        assertTrue(ShadowLog.getLogs().none { it.msg == "hidden" })
        logger.enabled = true
        logger.log(Log.WARN, "Feed", "shown", null)
        val item = ShadowLog.getLogs().single { it.msg == "shown" }
        assertEquals(Log.WARN, item.type)
        assertTrue(item.tag.endsWith("Feed"))
    }

    @Test
    fun appendsTheStackTraceOfAThrowable() {
        PrefixedLogger.getInstance().enabled = true
        ShadowLog.clear()
        PrefixedLogger.getInstance().log(Log.ERROR, "Feed", "failed", IllegalStateException("boom"))
        val item = ShadowLog.getLogs().single { it.msg.startsWith("failed") }
        assertTrue(item.msg.contains("IllegalStateException: boom"))
    }
}
