/*
 * Builds three styled texts and publishes them through LiveData fields. Each text starts as a
 * plain string. Fixed target substrings are found in it with indexOf, and a clickable, underlined
 * span is laid over the first match of each. The highlighted span variant also clears the
 * TextView's selection highlight before it runs its action. loadAllTexts fills all three fields in
 * one call.
 */
package app.ui.consent

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.binding.layout.EventReporter
import app.config4.AppConfig
import app.fragment.nav.BaiduExpressInterstitialAdapter.INSTANCE as ShareUtils
import app.lifecycle.AppContextHolder
import app.network.util.ThemeColors
import app.viewmodel.ViewModelBase
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class LinkTextViewModel : ViewModelBase() {

    /**
     * These are written with value, which LiveData only allows on the main thread.
     */
    val introText = MutableLiveData<CharSequence>()
    val agreementText = MutableLiveData<CharSequence>()
    val noticeText = MutableLiveData<CharSequence>()

    class CallbackSpan(private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) = action()
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // parseColor throws IllegalArgumentException if the decoded string is not a recognised
            // color.
            ds.color = Color.parseColor(NativeStringDecryptor.decryptToString(byteArrayOf(), 110))
            ds.isUnderlineText = true
        }
    }

    class HighlightedCallbackSpan(private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            (widget as? TextView)?.highlightColor = Color.TRANSPARENT
            action()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The color is read from the theme helper each time the span is drawn.
            ds.color = ThemeColors.getDefaultColor(AppContextHolder.getApplication())
            ds.isUnderlineText = true
        }
    }

    private fun applyLinkSpan(builder: SpannableStringBuilder, target: String, action: () -> Unit) {
        // Only the first occurrence is styled. For example, target "ab" in "xab ab" gives a span
        // from 1 to 3, and the second "ab" stays plain.
        val start = builder.indexOf(target)
        // A missing target leaves the text unchanged rather than failing.
        if (start == -1) return
        builder.setSpan(
            CallbackSpan(action),
            start,
            start + target.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyHighlightSpan(builder: SpannableStringBuilder, target: String, action: () -> Unit) {
        val start = builder.indexOf(target)
        if (start == -1) return
        builder.setSpan(
            HighlightedCallbackSpan(action),
            start,
            start + target.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Wraps the input in a new builder, so spans already present in raw are kept. Each target's
     * click records an event and then makes its share call.
     */
    fun buildLinkedText(raw: CharSequence): SpannableStringBuilder {
        val builder = SpannableStringBuilder(raw)

        applyHighlightSpan(builder, NativeStringDecryptor.decryptToString(byteArrayOf(), 154)) {
            EventReporter.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 212))
            ShareUtils.shareImage()
        }

        applyHighlightSpan(builder, NativeStringDecryptor.decryptToString(byteArrayOf(), 228)) {
            EventReporter.trackEvent(app.codec.decode.decodeString(byteArrayOf(), 13))
            ShareUtils.shareText()
        }

        return builder
    }

    fun loadIntroText() {
        val base = NativeStringDecryptor.decryptToString(byteArrayOf(), 23) +
                AppConfig.getAppName()
        val builder = SpannableStringBuilder(base)
        // Because indexOf finds the first match, the span lands on the appended name only if the
        // prefix does not already contain it.
        applyLinkSpan(builder, AppConfig.getAppName().toString()) { }
        introText.value = builder
    }

    fun loadAgreementText() {
        // Agreement and notice use the same two targets through buildLinkedText.
        agreementText.value = buildLinkedText(AppContextHolder.getText3(R.string.nkz))
    }

    fun loadNoticeText() {
        noticeText.value = buildLinkedText(AppContextHolder.getText3(R.string.qze))
    }

    /**
     * Each step overwrites only its own field, so the order matters only to observers.
     */
    fun loadAllTexts() {
        loadIntroText()
        loadAgreementText()
        loadNoticeText()
    }

    fun release() {}
}
