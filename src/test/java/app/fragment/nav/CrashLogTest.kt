package app.fragment.nav

import android.content.Context
import com.sirenroomps.player.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app with the device's own last handler under it: on a phone that handler ends the process; here it ends the crashed thread. */
class CrashHostApp : App() {
    override fun attachBaseContext(base: Context?) {
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> throw ThreadDeath() }
        super.attachBaseContext(base)
    }
}

// P7.10: the start installs the crash logger; an exception nothing catches writes the crash file (device info and
// stack) under the app's files.
@RunWith(RobolectricTestRunner::class)
@Config(application = CrashHostApp::class)
class CrashLogTest {
    @Test
    fun anUncaughtExceptionWritesTheCrashFile() {
        val crash = Thread { throw IllegalStateException("boom in a worker") }
        crash.start()
        crash.join(10_000)
        val app = RuntimeEnvironment.getApplication()
        val files = listOfNotNull(app.getExternalFilesDir(""), app.filesDir).flatMap { it.walk().filter { f -> f.isFile }.toList() }
        val log = files.map { it.readText() }.singleOrNull { "boom in a worker" in it }
        assertTrue(log != null && IllegalStateException::class.java.name in log && "CrashLogTest" in log)
    }
}
