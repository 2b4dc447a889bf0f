/*
 * Turns a tab configuration and the stored ad configuration into an Observable of Fragment, or an
 * error Observable when a check fails. load runs its checks in a fixed order: the tab type, then
 * three TrackerConfig states, then the stored request's sdk type, then a fallback built from the
 * tab config. Requests of sdk type three go through the nested LoadTask, which gets a
 * FragmentProvider from Router2 and returns its fragment stream. The other successful paths build
 * the fragment synchronously through FragmentFactoryHolder.
 */
package app.fragment.route

import analytics.event.model.SettingsStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.ad.config.AdConfig
import app.ad.config.AppInfoWrapper
import app.ad.config.TabConfigs
import app.analytics.constants.EventNames
import app.binding.layout.ExternalFlagStore
import app.binding.layout.TrackerConfig
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.logging.Logger2
import app.navigation.FragmentProvider
import app.router.Router2
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.core.Observable

class FragmentLoader(
    private val config: TabConfigs.TabItem?,
    val owner: LifecycleOwner,
    val useCache: Boolean,
    val position: Boolean,
    val preload: Boolean = false,
    val skipAnim: Boolean = false
) {

    /**
     * Builds the fragment synchronously, so the result is either just(fragment) or an error. A
     * missing factory and a thrown exception both end in the same error, whose message ends with
     * the position flag.
     */
    private fun loadFragment(request: AdConfig, cache: Boolean): Observable<Fragment> {
        // Any failure while building the fragment falls through to the error observable
        val fragment = try {
            val factory = FragmentFactoryHolder.factory
            // position picks the factory's first argument: true gives 0 and false gives 1.
            // skipAnim is copied into the params' retained field after construction.
            factory?.apply(
                if (position) 0 else 1,
                FragmentFactoryHolder.FragmentParams(request, cache, preload).apply {
                    retained = skipAnim
                }
            )
        } catch (e: Exception) {
            null
        }
        if (fragment != null) {
            return Observable.just(fragment)
        }
        return Observable.error(IllegalStateException(NativeStringDecryptor.decryptToString(byteArrayOf(), 159) + position))
    }

    /**
     * Read fresh on every access. It is null when SettingsStore has no config holder, which sends
     * load past the sdk-type dispatch to the fallback.
     */
    val currentRequest: AdConfig?
        get() {
            val holder = SettingsStore.getConfigHolder()
            return if (holder != null) {
                holder.adConfig
            } else {
                null
            }
        }

    /**
     * Every early return is a failed Observable rather than a thrown exception, so callers see
     * failures only through onError. The first check that matches decides the result.
     */
    fun load(): Observable<Fragment> {
        val currentConfig = config
        // Rejects a present tab config whose type is null or empty unless it equals the decoded
        // value. A null config skips this check.
        if (currentConfig != null && (if (currentConfig.type.isNullOrEmpty()) 1 else 0) != 0 && currentConfig.type != decodeString(byteArrayOf(), 115)) {
            Logger2.logTrace(decodeString(byteArrayOf(), 154) + currentConfig.type + "]")
            return Observable.error(IllegalStateException(EventNames.ConfigKeys.AppHolder.message()))
        }
        // Each of the three TrackerConfig gates writes 13 to a setting, logs, and fails with the
        // same AppHolder message. Only the first true gate runs, since each one returns.
        if (TrackerConfig.isSupported(AppContextHolder.application)) {
            TrackerConfig.setBufferSize(13)
            Logger2.logTrace(NativeStringDecryptor.decryptToString(byteArrayOf(), 78) + EventNames.ConfigKeys.AppHolder.tagDetail())
            return Observable.error(IllegalStateException(EventNames.ConfigKeys.AppHolder.message()))
        }
        if (TrackerConfig.isActive()) {
            TrackerConfig.setPriority(13)
            Logger2.logTrace(NativeStringDecryptor.decryptToString(byteArrayOf(), 142) + EventNames.ConfigKeys.AppHolder.eventDetail())
            return Observable.error(IllegalStateException(EventNames.ConfigKeys.AppHolder.message()))
        }
        if (TrackerConfig.isEnabled()) {
            TrackerConfig.setRetention(13)
            Logger2.logTrace(decodeString(byteArrayOf(), 71) + EventNames.ConfigKeys.AppHolder.contextDetail())
            return Observable.error(IllegalStateException(EventNames.ConfigKeys.AppHolder.message()))
        }
        val resolvedRequest = currentRequest
        if (resolvedRequest != null) {
            // Dispatch happens only when the stored sdkType is non-empty. A null or empty sdkType,
            // or a null request, falls through to the tab-config fallback.
            if (!((if (resolvedRequest.sdkType.isNullOrEmpty()) 1 else 0) != 0)) {
                return if (resolvedRequest.isSdkTypeThree()) {
                    LoadTask(owner, AppInfoWrapper(resolvedRequest), useCache).load()
                } else {
                    if (resolvedRequest.isSdkTypeOne()) {
                        loadFragment(resolvedRequest, useCache)
                    } else {
                        loadFragment(resolvedRequest, useCache)
                    }
                }
            }
        }
        // In the fallback, a tab config with a non-empty sdkCode, or whose type equals the decoded
        // value, gets a new AdConfig that carries only a decoded sdkType.
        if (currentConfig != null && ((if (currentConfig.sdkCode.isNullOrEmpty()) 1 else 0) == 0 || currentConfig.type == NativeStringDecryptor.decryptToString(byteArrayOf(), 5))) {
            Logger2.logError(decodeString(byteArrayOf(), 225))
            val defaultRequest = AdConfig().apply { sdkType = NativeStringDecryptor.decryptToString(byteArrayOf(), 114) }
            return loadFragment(defaultRequest, useCache)
        }
        // Reached when there is no usable request and no qualifying tab config. The message
        // includes the request's sdkType, or null when no request was resolved.
        return Observable.error(IllegalStateException(NativeStringDecryptor.decryptToString(byteArrayOf(), 123) + resolvedRequest?.sdkType + ']'))
    }

    class LoadTask(
        val owner: LifecycleOwner,
        private val request: AppInfoWrapper,
        private val useCache: Boolean
    ) {

        private fun applyTransform(provider: FragmentProvider, fragment: Fragment): Fragment {
            return provider.wrapFragment(fragment)
        }

        // Loads the fragment through the provider resolved by the router
        fun load(): Observable<Fragment> {
            Logger2.loggerFor(decodeString(byteArrayOf(), 231)).info("", decodeString(byteArrayOf(), 66) + request)
            // Any navigation result that is not a FragmentProvider, including null, ends in an
            // error before the provider is used.
            val target = Router2.instance().build(NativeStringDecryptor.decryptToString(byteArrayOf(), 201)).navigation()
            val provider = target as? FragmentProvider
            if (provider == null) {
                return Observable.error(IllegalStateException(decodeString(byteArrayOf(), 191)))
            }
            // The page is opened before the controller is created. The controller is bound to the
            // owner before its fragment stream is requested.
            provider.openPage(
                AppContextHolder.application,
                request.channel,
                request.apkVersion,
                request.appId,
                ExternalFlagStore.isFlagAvailable
            )
            val controller = provider.createController(
                request.deviceModel,
                request.deviceTime,
                request.deviceStatus,
                request.modifyVersion,
                request.appName,
                request.sdkVersion
            )
            controller.bindLifecycle(owner)
            val observable = controller.observeFragments()
            // With useCache, each emitted fragment is replaced by the result of
            // provider.wrapFragment. Otherwise the controller's stream is returned unchanged.
            return if (useCache) observable.map { fragment -> applyTransform(provider, fragment) } else observable
        }
    }
}
