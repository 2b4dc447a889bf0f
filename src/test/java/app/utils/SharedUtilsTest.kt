/*
 * Tests shared helpers one at a time: JSON round trips through GsonHelper, the wire names of
 * TaggedValue, process-name suffixes, integer parsing with a fallback, stopwatch timing on
 * Robolectric's controlled clock, a task that runs once until consumed, a lifecycle observer that
 * acts on resume, and a fixed-height measure. The timing test moves the clock with
 * ShadowSystemClock, which is why its elapsed values are exact.
 */
package app.utils

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.shared.util.ValueUtils
import app.text.mapping.TaggedValue
import app.timer.Clock
import app.timer.OnceTask
import app.timer.RunOnResumeObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

// shared utils (app.utils, app.timer, app.text.mapping, ValueUtils).
@RunWith(RobolectricTestRunner::class)
class SharedUtilsTest {
    /**
     * Gson fills name and count from JSON keys of the same names.
     */
    class Item(val name: String, val count: Int)

    @Test
    fun gsonHelperRoundTripAndMalformedInput() {
        val back = GsonHelper.fromJsonString(GsonHelper.toJsonString(Item("a", 2))!!, Item::class.java)!!
        assertEquals("a", back.name)
        assertEquals(2, back.count)
        /**
         * Truncated JSON gives null rather than a thrown exception.
         */
        assertNull(GsonHelper.fromJsonString("{name:", Item::class.java))
    }

    @Test
    fun taggedValueUsesShortJsonNamesAndSkipsTheTag() {
        val value = TaggedValue("a", 3).apply { tag = 5 }
        val json = GsonHelper.toJsonString(value)
        // The fields are written as u and v and tag is left out, so the round trip equals
        // TaggedValue("a", 3) while tag 5 is lost.
        assertEquals("{\"u\":\"a\",\"v\":3}", json)
        assertEquals(TaggedValue("a", 3), GsonHelper.fromJsonString(json!!, TaggedValue::class.java))
        // A value built from only its first argument reports isUnset.
        assertTrue(TaggedValue("a").isUnset)
        // A value built with 3 is not above priority 3: equal does not count as above.
        assertFalse(value.isPriorityAbove(3))
    }

    @Test
    fun processSuffixIsTheTextAfterTheFirstColon() {
        assertEquals("push", ProcessNames.getProcessSuffix("com.example:push"))
        assertEquals("", ProcessNames.getProcessSuffix("com.example"))
        // Both a name with no colon and one starting with a colon give an empty suffix, so a colon
        // at index 0 gives no suffix.
        assertEquals("", ProcessNames.getProcessSuffix(":lead"))
    }

    @Test
    fun parseIntOrFallsBackOnBadInput() {
        assertEquals(42, ValueUtils.parseIntOr("42", 7))
        assertEquals(7, ValueUtils.parseIntOr(null, 7))
        assertEquals(7, ValueUtils.parseIntOr("", 7))
        // null, empty and partly numeric text such as 4x all give the fallback 7; only "42"
        // parses.
        assertEquals(7, ValueUtils.parseIntOr("4x", 7))
        // isSeparator takes a character code: $ and . count as separators, a comma does not.
        assertTrue(ValueUtils.isSeparator('$'.code) && ValueUtils.isSeparator('.'.code))
        assertFalse(ValueUtils.isSeparator(','.code))
    }

    @Test
    fun stopwatchMeasuresUntilStopped() {
        // A stopwatch built with 0 and never started reports -1.
        assertEquals(-1, Clock.Stopwatch(0).elapsed)
        val watch = Clock.instance.newStopwatch()
        watch.start()
        // Advancing the controlled clock by 250 ms makes the measured time exactly 250.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250))
        assertEquals(250, watch.stopAndGetElapsed())
        // stopAndGetElapsed fixes the result, so 100 ms more leaves elapsed at 250.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100))
        assertEquals(250, watch.elapsed)
        val now = Clock.instance.currentTimeMillis()
        assertTrue(Clock.instance.elapsedSince(now + 60_000) >= 59_000)
    }

    @Test
    fun onceTaskRunsAgainOnlyAfterItIsConsumed() {
        var runs = 0
        val task = object : OnceTask() {
            override fun execute() { runs++ }
        }
        task.run()
        // The second run does nothing, because execute has already run once.
        task.run()
        assertEquals(1, runs)
        // tryConsume succeeds once after a run; the next run then executes again, bringing runs to
        // 2.
        assertTrue(task.tryConsume())
        assertFalse(task.tryConsume())
        task.run()
        assertEquals(2, runs)
    }

    @Test
    fun runOnResumeObserverRunsOnResumeAndCanRemoveItself() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        var runs = 0
        // With true, the observer removes itself after its first run.
        owner.registry.addObserver(RunOnResumeObserver(true) { runs++ })
        owner.registry.currentState = Lifecycle.State.STARTED
        assertEquals(0, runs)
        // Only reaching RESUMED runs the action; STARTED alone does not.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(1, runs)
        owner.registry.currentState = Lifecycle.State.STARTED
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(1, runs)
        // No observer remains, which is why the second resume did not run the action.
        assertEquals(0, owner.registry.observerCount)
    }

    @Test
    fun viewSizesMeasureAFixedHeight() {
        val view = View(RuntimeEnvironment.getApplication())
        // WRAP_CONTENT width with a fixed 48 px height; measuring reads back 48.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48)
        assertEquals(48, ViewSizes.getMeasuredHeight(view))
    }
}
