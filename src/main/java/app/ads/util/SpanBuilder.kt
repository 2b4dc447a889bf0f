/*
 * Chainable builder that styles a SpannableString. setText sets the text once, then color and
 * clickable find each key string through forEachMatch and attach a span over the matched range, so
 * spans are added after setText.
 */
package app.ads.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

class SpanBuilder {

    var text: SpannableString = SpannableString("")

    /**
     * 生成 TextView 内容
     */
    fun setText(text: String): SpanBuilder {
        // Text is replaced only while empty, so calling setText again on a builder that already
        // has content does nothing.
        if (this.text.isEmpty()) {
            this.text = SpannableString(text)
        }
        return this
    }

    /**
     * 设置前景色
     */
    fun color(color: Int, vararg key: String): SpanBuilder {
        forEachMatch({ s: Int, e: Int ->
            text.setSpan(
                ForegroundColorSpan(color),
                s,
                e,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }, srcs = *key)
        return this
    }

    /**
     * 设置 ClickableSpan 事件
     */
    fun clickable(clickSpan: ClickableSpan, vararg key: String): SpanBuilder {
        forEachMatch({ s: Int, e: Int ->
            text.setSpan(
                clickSpan,
                s,
                e,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }, srcs = *key)
        return this
    }

    /**
     * 遍历并匹配待设置的字体样式
     */
    fun forEachMatch(action: (s: Int, e: Int) -> Unit, vararg srcs: String) {
        // Only the first occurrence of each key gets the action, and empty or missing keys are
        // skipped; in "pay now" the key "now" gives the range 4 to 7.
        srcs.forEach { src ->
            var target = src
            if (target.isNotEmpty()) {
                val sIndex = text.indexOf(target)
                if (sIndex >= 0) {
                    action.invoke(sIndex, sIndex + target.length)
                }
            }
        }
    }
}
