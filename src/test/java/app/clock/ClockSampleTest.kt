package app.clock

import android.os.SystemClock
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// trusted clock. ClockSampleStore's round trip is left out: its field separator is a hidden text.
@RunWith(RobolectricTestRunner::class)
class ClockSampleTest {
    @Test
    fun aSampleIsFreshWhileWallAndElapsedTimeAdvanceAlike() {
        val wall = System.currentTimeMillis()
        val elapsed = SystemClock.elapsedRealtime()
        assertTrue(ClockSample(1L, wall, elapsed).isFresh())
        assertFalse(ClockSample(1L, wall - 5_000L, elapsed).isFresh())
        assertFalse(ClockSample(0L, wall, elapsed).isFresh())
    }
}
