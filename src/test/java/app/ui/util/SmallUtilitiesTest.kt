/*
 * Checks small view and text helpers on their own under Robolectric: number formatting and its
 * reverse, an observer wrapper that drops its first value, styling of the first text match, frame
 * scheduling of a spinner drawable, and a text view that rescales with a shared font level. Each
 * test builds its own objects. Only the font-level test touches shared state, the
 * FontScaleSettings singleton, and it sets the level back to 0 before it ends.
 */
package app.ui.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.TypedValue
import android.view.ViewGroup
import android.text.style.StyleSpan
import ads.core.fragment.FontScaleSettings
import androidx.lifecycle.Observer
import app.databinding2.SpannableBuilder
import app.databinding3.observer.OneShotObserver
import app.ui.fontscale.view.FontScaleTextView2
import app.ui.spinner.SpinnerDrawable
import com.nordavan.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// small utilities (TimingTracker and app.ui.util.ToastUtils are not in the build yet).
@RunWith(RobolectricTestRunner::class)
class SmallUtilitiesTest {
    private var callback: Drawable.Callback? = null

    @Test
    fun numberFormatterUsesTheConfiguredSeparatorsAndNormalizesBack() {
        // Going by the expected text, the first argument is the decimal mark and the second the
        // grouping mark: 1234567.25 is grouped as 1.234.567 and keeps ,25 as its fraction.
        val formatter = NumberFormatter(",", ".")
        val text = formatter.format(1234567.25)
        assertEquals("1.234.567,25", text)
        // normalize reverses both marks, giving back plain dot-decimal text with no grouping
        // marks.
        assertEquals("1234567.25", formatter.normalize(text))
    }

    @Test
    fun oneShotObserverSkipsOnlyTheFirstValue() {
        val seen = mutableListOf<Int>()
        val observer = OneShotObserver(Observer<Int> { seen.add(it) })
        // The first onChanged is swallowed, so of the values 1, 2, 3 only 2 and 3 reach the
        // wrapped observer.
        observer.onChanged(1)
        observer.onChanged(2)
        observer.onChanged(3)
        assertEquals(listOf(2, 3), seen)
    }

    @Test
    fun spannableBuilderStylesTheFirstMatchOnly() {
        // The second init call does not replace the text; the last assertion shows the first text
        // is kept.
        val builder = SpannableBuilder().init("tap here, then here").init("ignored")
        // "here" first matches at index 4 of "tap here, then here", giving one StyleSpan over 4 to
        // 8. The later "here" at 15, "absent" and the empty target add no span, so single() finds
        // exactly one.
        builder.setStyle(Typeface.BOLD, "here", "absent", "")
        val span = builder.text.getSpans(0, builder.text.length, StyleSpan::class.java).single()
        assertEquals(4, builder.text.getSpanStart(span))
        assertEquals(8, builder.text.getSpanEnd(span))
        assertEquals("tap here, then here", builder.text.toString())
    }

    @Test
    fun spinnerSchedulesFramesOnlyWhileRunning() {
        val drawable = SpinnerDrawable(4f, 2f, 1000L, intArrayOf(0xFF000000.toInt(), -1))
        var scheduled = 0
        var unscheduled = 0
        // The drawable holds its callback weakly; the field keeps it alive.
        callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {}
            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) { scheduled++ }
            override fun unscheduleDrawable(who: Drawable, what: Runnable) { unscheduled++ }
        }
        drawable.callback = callback
        drawable.setBounds(0, 0, 40, 40)
        val canvas = Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        // A draw before start schedules no frame.
        drawable.draw(canvas)
        assertFalse(drawable.isRunning)
        assertEquals(0, scheduled)
        drawable.start()
        assertTrue(drawable.isRunning)
        // Once running, a draw asks the callback for the next frame, one schedule for this one
        // draw.
        drawable.draw(canvas)
        assertEquals(1, scheduled)
        // stop unschedules once, and a later draw leaves the scheduled count at 1.
        drawable.stop()
        assertFalse(drawable.isRunning)
        assertEquals(1, unscheduled)
        drawable.draw(canvas)
        assertEquals(1, scheduled)
    }

    // FontScaleTextView2 follows the news font level while attached, from its base size
    @Test
    fun fontScaleTextFollowsTheFontLevelWhileAttached() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val text = FontScaleTextView2(activity)
        // Base size is 20 px. At font level 2 the view reports 26 px, so level 2 scales the base
        // by 1.3.
        text.setBaseTextSize(TypedValue.COMPLEX_UNIT_PX, 20f)
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(text)
        FontScaleSettings.getInstance().withFontLevel(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(26f, text.textSize, 0.01f)
        (text.parent as ViewGroup).removeView(text)
        // Once detached, the view no longer follows the level and keeps 26 px. Setting level 0
        // also returns the shared singleton to its default for later tests.
        FontScaleSettings.getInstance().withFontLevel(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(26f, text.textSize, 0.01f)
    }
}
