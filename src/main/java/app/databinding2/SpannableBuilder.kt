/*
 * Marks up a SpannableString by applying spans to the first occurrence of each given substring,
 * with every setter returning the builder for chaining. init must come first, because it only
 * replaces the text while that text is empty. Setters called earlier search the empty text and
 * apply nothing. Every setter goes through forEachMatch, so unmatched or empty strings are
 * silently skipped.
 */
package app.databinding2

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

class SpannableBuilder {
    /**
     * Empty until init replaces it once.
     */
    var text = SpannableString("")

    // Calls action with the range of the first occurrence of each non-empty string
    fun forEachMatch(action: (Int, Int) -> Unit, vararg strings: String) {
        strings.forEach { string ->
            if (string.isNotEmpty()) {
                // Only the first hit counts: in "ab ab", "ab" yields the range 0 to 2 and the
                // second copy stays plain.
                val start = text.indexOf(string)
                if (start >= 0) action.invoke(start, start+string.length)
            }
        }
    }

    fun setClickableSpan(span: ClickableSpan, vararg strings: String):SpannableBuilder {
        forEachMatch({ start,end->
            // each match gets its own span: setting one instance again only moves it
            text.setSpan(object : ClickableSpan() {
                // Delegating keeps the caller's span as the single source of click and drawing
                // behaviour for every matched range.
                override fun onClick(widget: View) = span.onClick(widget)
                override fun updateDrawState(ds: TextPaint) = span.updateDrawState(ds)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        },*strings)
        return this
    }

    /**
     * A fresh ForegroundColorSpan is created per match, so each range holds its own instance.
     */
    fun setForegroundColor(color: Int, vararg strings: String):SpannableBuilder {
        forEachMatch({ start,end->
            text.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        },*strings)
        return this
    }

    fun setStyle(style: Int, vararg strings: String):SpannableBuilder {
        forEachMatch({ start,end->
            text.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        },*strings)
        return this
    }

    fun init(text: String): SpannableBuilder {
        // A second init call is ignored, which keeps the existing text and its spans.
        if (this.text.isEmpty()) {
            this.text = SpannableString(text)
        }
        return this
    }
}
