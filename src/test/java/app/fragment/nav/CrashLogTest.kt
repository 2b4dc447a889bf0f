package app.fragment.nav

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// the start installs the crash logger; an exception nothing catches writes the crash file (device info and
// stack) under the app's files, then hands the crash to the device's own handler (the test host's).
@RunWith(RobolectricTestRunner::class)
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
