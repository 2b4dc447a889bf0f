/*
 * Checks how SpanBuilder places spans: a key gets a span only on its first match in the text, and
 * a key that is empty or absent gets none. Spans are read back from builder.text and sorted by
 * their start offsets.
 */
package app.ads.util

import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// SpanBuilder. FormatUtils is left out: its format patterns and unit names are hidden strings.
@RunWith(RobolectricTestRunner::class)
class SpanBuilderTest {
    @Test
    fun spansTheFirstMatchOfEachKey() {
        // The second setText does not replace the text, as the next line shows.
        val builder = SpanBuilder().setText("read the terms and the privacy policy").setText("ignored")
        assertEquals("read the terms and the privacy policy", builder.text.toString())
        // In "read the terms and the privacy policy", "the" first occurs at 5, so the second "the"
        // at 19 is skipped; "privacy" spans 23 to 30; "" and "missing" add nothing.
        builder.color(0xFF0000, "the", "", "missing", "privacy")
        val spans = builder.text.getSpans(0, builder.text.length, ForegroundColorSpan::class.java)
            .sortedBy { builder.text.getSpanStart(it) }
        // There are two spans, not four, because only the keys "the" and "privacy" matched.
        assertEquals(2, spans.size)
        assertEquals(5, builder.text.getSpanStart(spans[0]))
        assertEquals(8, builder.text.getSpanEnd(spans[0]))
        assertEquals(23, builder.text.getSpanStart(spans[1]))
        assertEquals(30, builder.text.getSpanEnd(spans[1]))
    }

    @Test
    fun clickableAndStyleSpansCoverTheKey() {
        val builder = SpanBuilder().setText("agree to terms")
        val click = object : ClickableSpan() {
            override fun onClick(widget: View) {}
        }
        builder.clickable(click, "terms")
        // StyleSpanAction goes through the general forEachMatch path rather than a named helper.
        builder.forEachMatch(StyleSpanAction(builder, Typeface.BOLD), "agree")
        // In "agree to terms", "terms" starts at 9.
        assertEquals(9, builder.text.getSpanStart(click))
        val bold = builder.text.getSpans(0, builder.text.length, StyleSpan::class.java).single()
        assertEquals(0, builder.text.getSpanStart(bold))
        assertEquals(5, builder.text.getSpanEnd(bold))
    }
}
