/*
 * Connects the GDT ad SDK to the app's ad registry. setImageLoader initializes and starts the SDK
 * using typedValue2.first, and createBridge maps an ad config's name to one of six adapter types.
 * The shared GrantResultCallback.INSTANCE flag records how the start call ended, and
 * setImageLoader returns early while it reports active. Timing marks are recorded under getName()
 * before the start and again when the start finishes.
 */
package ad.gdt.interstitial

import com.jra.crypto.NativeStringDecryptor
import com.qq.e.comm.managers.GDTAdSdk

import ads.banner.view.AbstractRegistry
import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.TypedValue2
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.ui.scale.TimingTracker
import app.utils.AppContextHolder
import app.settings2.Settings2 as RomIdentity
import ad.gdt.interstitial.GdtInterstitialAdapter as CacheStore
import ad.gdt.interstitial.InterstitialAdapter as CacheEntry

class GdtSdkInitializer : AbstractRegistry() {
    companion object {
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 118)
    }

    override fun setImageLoader(typedValue2: TypedValue2) {
        // After a failed start the flag is false, so a later call tries again; after a success,
        // repeat calls do nothing.
        if (GrantResultCallback.INSTANCE.isActive) {
            return
        }

        RomIdentity.debug(
            decodeString(byteArrayOf(), 12),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 57))

        // The matching markStart call comes from whichever start callback runs, along with a
        // success flag.
        TimingTracker.getInstance().markFinish(getName())
        // initWithoutStart has to come before start, and it receives the application context from
        // AppContextHolder.
        GDTAdSdk.initWithoutStart(AppContextHolder.getContext(), typedValue2.first)
        // The callbacks may run after this method has returned, so the log call that follows does
        // not mean the start succeeded.
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartFailed(e: Exception) {
                // Clearing the flag lets the guard at the top allow a retry.
                GrantResultCallback.INSTANCE.setActive(false)
                TimingTracker.getInstance().markStart(this@GdtSdkInitializer.getName(), false)
                RomIdentity.debug(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 42),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 0))
            }

            override fun onStartSuccess() {
                GrantResultCallback.INSTANCE.setActive(true)
                TimingTracker.getInstance().markStart(this@GdtSdkInitializer.getName(), true)
                RomIdentity.debug(
                    decodeString(byteArrayOf(), 106),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 128))
            }
        })
        RomIdentity.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 210),
            decodeString(byteArrayOf(), 209))
    }

    override fun getName(): String {
        // The same string each time, so timing marks begun and finished under it pair up.
        return NativeStringDecryptor.decryptToString(byteArrayOf(), 39)
    }

    // Picks the adapter that matches the configured ad type.
    override fun createBridge(adConfig: AnalyticsEvent): AdItem {
        RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 74), decodeString(byteArrayOf(), 230) + adConfig.name)
        // Branches are tried in order by exact string equality; a name that matches none throws
        // CodedException with code -1 instead of returning an item.
        return when (adConfig.name) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 107) -> NativeExpressAdAdapter(adConfig)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 119) -> NativeAdAdapter(adConfig)
            // CacheStore and CacheEntry are import aliases for GdtInterstitialAdapter and
            // InterstitialAdapter.
            NativeStringDecryptor.decryptToString(byteArrayOf(), 160) -> CacheStore(adConfig)
            decodeString(byteArrayOf(), 179) -> RewardVideoAdapter(adConfig)
            decodeString(byteArrayOf(), 227) -> GdtSplashAdapter(adConfig)
            decodeString(byteArrayOf(), 154) -> CacheEntry(adConfig)
            else -> throw CodedException(-1, NativeStringDecryptor.decryptToString(byteArrayOf(), 23))
        }
    }
}
