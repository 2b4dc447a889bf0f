/*
 * Passes Kuaishou native ad interaction events to the adapter it was built with. Clicks call
 * onAdClick and shows call onAdExpose. The download-dialog callbacks are only logged. The
 * adapter's registerInteraction creates one instance for each registration.
 */
package ad.kuaishou.nativead

import android.content.DialogInterface
import android.view.View
import app.codec.decode.decodeString
import app.log.ScopedLogger
import com.jra.crypto.NativeStringDecryptor
import com.kwad.sdk.api.KsNativeAd
import app.settings2.Settings2 as RomIdentity

class NativeAdInteractionListener(private val adapter: BaiduExpressInterstitialAdapter) : KsNativeAd.AdInteractionListener {

    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
        RomIdentity.debug(BaiduExpressInterstitialAdapter.logTag, decodeString(byteArrayOf(), 8))
        // Returns false and ignores the given listener, so this class leaves the download dialog
        // to the SDK.
        return false
    }

    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        RomIdentity.debug(BaiduExpressInterstitialAdapter.logTag, NativeStringDecryptor.decryptToString(byteArrayOf(), 7))
        // Each click report from the SDK is forwarded as it comes; this class does not drop
        // repeats.
        adapter.onAdClick()
    }

    override fun onAdShow(ad: KsNativeAd?) {
        RomIdentity.debug(BaiduExpressInterstitialAdapter.logTag, decodeString(byteArrayOf(), 188))
        // Each show report from the SDK becomes one onAdExpose call on the adapter.
        adapter.onAdExpose()
    }

    override fun onDownloadTipsDialogDismiss() {
        RomIdentity.debug(BaiduExpressInterstitialAdapter.logTag, decodeString(byteArrayOf(), 79))
    }

    override fun onDownloadTipsDialogShow() {
        RomIdentity.debug(BaiduExpressInterstitialAdapter.logTag, decodeString(byteArrayOf(), 243))
    }
}
