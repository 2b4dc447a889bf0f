/*
 * Checks that MainThreadPoster holds a task until setActive(true), then runs it on AppDispatchers'
 * worker looper, and afterwards runs new tasks at once.
 */
package ads.banner.view

import app.bootstrap.service.AppDispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainThreadPosterTest {
    @Test
    fun heldTaskRunsOnceTheSdkGateOpens() {
        val gate = MainThreadPoster()
        var runs = 0
        gate.runWhenReady { runs++ }
        // 200 ms on the worker looper with the gate closed runs nothing.
        shadowOf(AppDispatchers.workerThread.looper).idleFor(Duration.ofMillis(200))
        assertEquals(0, runs)

        gate.setActive(true)
        shadowOf(AppDispatchers.workerThread.looper).idleFor(Duration.ofMillis(100))
        assertEquals(1, runs)

        gate.runWhenReady { runs++ }
        // No idling here: with the gate open, the task runs during the call.
        assertEquals(2, runs)
    }
}
