/*
 * Function object usable as a forEachMatch action, applying a StyleSpan with the given style to
 * the builder's text over each matched range, exclusive at both ends.
 */
package app.ads.util

import android.text.Spanned
import android.text.style.StyleSpan

class StyleSpanAction(
    val builder: SpanBuilder,
    val style: Int
) : (Int, Int) -> Unit {
    override fun invoke(s: Int, e: Int) {
        builder.text.setSpan(
            StyleSpan(style),
            s,
            e,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
