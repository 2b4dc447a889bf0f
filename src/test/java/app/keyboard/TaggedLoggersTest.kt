package app.keyboard

import ads.core.common.PrefixedLogger
import android.util.Log
import app.login.config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

// tagged loggers. The tag, header, footer and JSON markers are hidden texts, so only the
// "label,body" part of each line, the level and the line count are checked.
@RunWith(RobolectricTestRunner::class)
class TaggedLoggersTest {
    @Before
    fun enable() {
        // The app's start hands the main process's lines to its own AppLogger; these go to the Android log.
        PrefixedLogger.getInstance().register(ads.core.common.AndroidLogger())
        PrefixedLogger.getInstance().enabled = true
        ShadowLog.clear()
    }

    @After
    fun disable() {
        PrefixedLogger.getInstance().enabled = false
    }

    @Test
    fun logsLabelAndBodyAtTheCallersLevel() {
        ValueStore.logError("Feed", "broke")
        AppConfig.logWarn("Conf", "late")
        val logs = ShadowLog.getLogs()
        assertEquals(Log.ERROR, logs.single { it.msg == "Feed,broke" }.type)
        assertEquals(Log.WARN, logs.single { it.msg == "Conf,late" }.type)
    }

    @Test
    fun logListWritesOneLinePerItemBetweenHeaderSizeAndFooter() {
        ValueStore.logList("List", listOf("alpha", "beta"))
        val lines = ShadowLog.getLogs().filter { it.msg.startsWith("List,") }
        assertEquals(5, lines.size)
        assertTrue(lines[2].msg.endsWith(" alpha"))
        assertTrue(lines[3].msg.endsWith(" beta"))
    }
}
