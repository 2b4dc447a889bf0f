package app.reporting

import app.bridge.StorageFacade
import app.databinding.feature.AppInitializer
import com.google.gson.Gson
import com.jra.crypto.NativeStringDecryptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// the KV bridge: the start's AppInitializer counts launch days through StorageFacade, reading the record
// that EventReporter writes (under the reader's key, a hidden text built from the same call)
@RunWith(RobolectricTestRunner::class)
class LaunchDaysTest {
    private fun stored() = Gson().fromJson(
        StorageFacade.instance.getString(NativeStringDecryptor.decrypt(byteArrayOf(), 90), ""),
        EventReporter.ReportEvent::class.java
    )

    @Test
    fun theFirstStartIsDayOneAndAStartOnALaterDayCountsTheNext() {
        assertEquals(1, stored().level)
        val start = AppInitializer()
        start.initialize(RuntimeEnvironment.getApplication())
        assertEquals(1, stored().level)

        EventReporter.report(EventReporter.ReportEvent(System.currentTimeMillis() - 86_400_000L, 3))
        start.initialize(RuntimeEnvironment.getApplication())
        assertEquals(4, stored().level)
        assertEquals(System.currentTimeMillis().toDouble(), stored().timestamp.toDouble(), 60_000.0)
    }
}
