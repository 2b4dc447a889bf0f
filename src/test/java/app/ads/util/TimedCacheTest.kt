/*
 * Checks TimedCache: remove returns a value once and then null, and the whole cache clears on the
 * cache's own handler looper, which the test moves forward with Robolectric's shadow clock.
 */
package app.ads.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimedCacheTest {
    @Test
    fun handsOffEachValueOnce() {
        val cache = TimedCache()
        cache.put("url", "page")
        assertEquals("page", cache.remove("url"))
        assertNull(cache.remove("url"))
    }

    @Test
    fun clearsEightSecondsAfterTheLastPut() {
        val cache = TimedCache()
        cache.put("a", 1)
        // Five seconds after the first put, nothing has been cleared yet.
        shadowOf(cache.handler.looper).idleFor(Duration.ofSeconds(5))
        cache.put("b", 2)
        shadowOf(cache.handler.looper).idleFor(Duration.ofSeconds(5))
        // At 10 s, "a" is still present, even though 8 s have passed since its put, so the second
        // put at 5 s pushed the clear back to 13 s.
        assertEquals(1, cache.remove("a"))
        shadowOf(cache.handler.looper).idleFor(Duration.ofSeconds(4))
        // At 14 s, the clear has run.
        assertNull(cache.remove("b"))
    }
}
