/*
 * Non-cancelable bottom sheet that shows the agreement prompt during app start. createBinding
 * inflates the layout, keeps it in mBinding and attaches click handlers to the title and confirm
 * text. onActivityCreated runs after that: it fills the body text and builds two bold, colored,
 * clickable links, one for the privacy policy and one for the user agreement. Each link listener
 * stores its URL under "url" in the shared TimedCache, then navigates to the webview route.
 */
package app.launch.agreement

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import app.config4.AppConfig as ConfigManager
import app.wxlogin.getApp as getApp2
import app.wxlogin.getColor
import app.databinding.binding.PrivacyBinding
import app.pay.tracking.StartFlowPage
import app.pay.tracking.TrackablePage
import app.ads.util.ClickListenerBase
import app.ads.util.SpanBuilder
import app.ads.util.StyleSpanAction
import app.ads.util.TimedCache
import app.navigation2.navigate
import app.keyboard.WindowStyler as StatusBarHelper
import app.binding.layout.EventReporter
import app.ui.binding.dialog.BaseBottomSheet
import com.sirenroomps.player.R

class AgreementDialog : BaseBottomSheet() {

    lateinit var mBinding: PrivacyBinding
    /**
     * Evaluated once when the dialog object is built, and used by both link spans.
     */
    val linkColor: Int = getColor(R.color.t4t)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        val inflated: PrivacyBinding = PrivacyBinding.inflate(inflater, container, false)

        // Stored before returning because onActivityCreated writes into these views through
        // mBinding, and reading the lateinit field earlier throws.
        mBinding = inflated

        inflated.gradientTitle.setOnClickListener(FirstAgreeClickListener(this))
        inflated.confirmText.setOnClickListener(CloseClickListener(this))

        return inflated
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EventReporter.reportEvent("app_start_flow",
            mapOf("app_startflow_agreement" to "show"))

        run {
            val format: String = getString(R.string.d5)
            // The app name fills the placeholder in d5; any extra format argument is ignored.
            val formatted = String.format(format, getString(R.string.app_name))
            mBinding.contentText.text = formatted
        }
        // Padded with spaces and wrapped in << >>; each span call below gets this same label as
        // its second argument.
        val privacyLabel = " <<" + getString(R.string.zk4) + ">> "

        val privacySpan: SpannableString = SpanBuilder().apply {
            setText(privacyLabel)
            color(linkColor, privacyLabel)
            forEachMatch(StyleSpanAction(this, Typeface.BOLD), privacyLabel)

            clickable(PrivacyLinkListener(), privacyLabel)
        }.text

        val userAgreementLabel = " <<" + getString(R.string.f8x) + ">> "
        val userAgreementSpan: SpannableString = SpanBuilder().apply {
            setText(userAgreementLabel)
            color(linkColor, userAgreementLabel)
            forEachMatch(StyleSpanAction(this, Typeface.BOLD), userAgreementLabel)
            clickable(UserAgreementClickListener(), userAgreementLabel)
        }.text
        // Cleared first so the sentence is built fresh every time this runs.
        mBinding.cancelText.apply {
            text = ""

            // LinkMovementMethod lets the clickable spans receive taps, and the transparent
            // highlight hides the tap background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            // The resulting text is the ccg string, the privacy link, the v3a string, then the
            // user-agreement link.
            append(getString(R.string.ccg))
            append(privacySpan)
            append(getString(R.string.v3a))
            append(userAgreementSpan)
        }

        TrackablePage.PageEventTracker.trackButtonClick(StartFlowPage, "c_param1" to "private_pop")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off dismissal by the back button and by taps outside the sheet.
        setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ?. chain skips styling when either the dialog or its window is null.
        dialog?.window?.let { StatusBarHelper.setImmersiveMode(it) }
    }

    /**
     * This nested class and UserAgreementClickListener are the listeners onActivityCreated
     * attaches to the two links.
     */
    class PrivacyLinkListener : ClickListenerBase() {
        override fun onClick(v: View) {
            EventReporter.instance.trackEvent("app_privacy_agreement_click")
            // Creates the shared cache on first use so it is non-null at the !! below.
            if (TimedCache.instance == null) {
                TimedCache.instance = TimedCache()
            }
            val cache = TimedCache.instance!!
            // An empty URL is stored when no config is loaded.
            cache.put("url", ConfigManager.getConfig()?.getPrivacyUrl() ?: "")
            navigate(getApp2(), "/webview/path")
        }
    }

    class UserAgreementClickListener : ClickListenerBase() {
        override fun onClick(v: View) {
            EventReporter.instance.trackEvent("app_user_agreement_click")
            if (TimedCache.instance == null) {
                TimedCache.instance = TimedCache()
            }
            val cache = TimedCache.instance!!
            cache.put("url", ConfigManager.getConfig()?.getUserAgreementUrl() ?: "")
            navigate(getApp2(), "/webview/path")
        }
    }

    /**
     * The !! throws if the transparent color resource yields no drawable.
     */
    override fun getBackgroundDrawable(): Drawable = ResourcesCompat.getDrawable(
        resources,
        android.R.color.transparent,
        null
    )!!

    override fun getGravity(): Int {
        return -1
    }

    override fun getHeight(): Int {
        return -1
    }

    override fun getTheme(): Int = R.style.xqs
}
