/*
 * Checks SpinLock's conditional runners and SharedStateFlow's value, replay and non-suspending
 * emit.
 */
package app.events.tasks.core

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SpinLockTest {
    @Test
    fun runsOnlyInTheMatchingState() {
        val lock = SpinLock()
        var runs = 0
        assertFalse(lock.ifUnlockedRun { runs++ })
        assertTrue(lock.tryLock())
        assertFalse(lock.tryLock())
        assertTrue(lock.ifUnlockedRun { runs++ })
        assertTrue(lock.ifLockedRun { runs++ })
        lock.unlock()
        assertFalse(lock.ifLockedRun { runs++ })
        // Only the two calls made while locked ran their block, giving 2. On a fresh lock,
        // ifUnlockedRun returns false without running its block.
        assertEquals(2, runs)
    }

    @Test
    fun sharedStateFlowKeepsTheLastValue() = runBlocking {
        val flow = SharedStateFlow(1)
        assertEquals(1, flow.value)
        flow.tryEmit(2)
        assertEquals(2, flow.value)
        // The replay cache holds exactly one value, the latest.
        assertEquals(2, flow.replayCache.single())
        flow.emit(3)
        assertEquals(3, flow.first())
    }

    @Test(timeout = 10_000)
    fun tryEmitDoesNotWaitForASlowCollectorOnItsThread() = runBlocking {
        val flow = SharedStateFlow(0)
        // The collector never finishes handling a value, and yield lets it subscribe first.
        // tryEmit must still return true four times without suspending.
        val collector = launch { flow.collect { awaitCancellation() } }
        yield()
        repeat(4) { assertTrue(flow.tryEmit(it + 1)) }
        assertEquals(4, flow.value)
        collector.cancel()
    }
}
