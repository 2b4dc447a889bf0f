/*
 * Installs, in the main process only, a filter on the shared RequestConfig that decides for each
 * ResourceKey whether it is enabled. onStart registers the filter, and resolveEnabled computes
 * each answer from privacy consent, the session user's audit flag, two excluded keys and the
 * analytics permission. It logs each decision. The other lifecycle hooks do nothing.
 */
package com.obvara

import android.app.Application
import android.content.Context
import app.codec.decode.decodeString
import app.ads.model.ResourceKey
import ads.core.loader.RequestConfig
import plugin.manager.ModuleLifecycle
import app.logging.Logger2
import app.binding.layout.SdkManager
import app.api.repository.SessionSyncManager
import com.jra.crypto.NativeStringDecryptor

class AnalyticsInitializer : ModuleLifecycle {

    /**
     * The checks run in order and the first match wins. Without privacy consent the result is
     * false even for audited users, and an audited user gets true even for the two excluded keys.
     */
    private fun resolveEnabled(key: ResourceKey) : Boolean {
        // Disabled until privacy is accepted; always enabled while audited
        val enabled =
            if (!SdkManager.isPrivacyAccepted)
                false
            else if (SessionSyncManager.instance.fetchUserInfo()?.isAudit() == true)
                true
            else if (key.key == NativeStringDecryptor.decrypt(byteArrayOf(), 79) || key.key == NativeStringDecryptor.decrypt(byteArrayOf(), 150))
                false
            else
                SdkManager.isAnalyticsAllowed()

        // Logs the result with the key, its value and the analytics permission; the logging does
        // not change the returned value.
        Logger2.logNotice(
            NativeStringDecryptor.decrypt(byteArrayOf(), 206) + enabled +
                    decodeString(byteArrayOf(), 39) + key.key +
                    NativeStringDecryptor.decrypt(byteArrayOf(), 207) + key.value +
                    NativeStringDecryptor.decrypt(byteArrayOf(), 89) + SdkManager.isAnalyticsAllowed()
        )
        return enabled
    }

    override fun getPriority(): Int {
        // A fixed 0, against 2 for ConfigInitializer and 2147483646 for StartupInitializer.
        return 0
    }

    override fun onAppCreate(application: Application) {

    }

    override fun onInit(application: Application, context: Context, isMainProcess: Boolean) {

    }

    override fun onTrimMemory(application: Application, level: Int) {

    }

    override fun onStart(application: Application, isMainProcess: Boolean) {
        // Other processes get no filter.
        if (!isMainProcess)
            return

        // The lambda captures this initializer, and every filter call re-reads privacy and audit
        // state, so later changes apply to later keys.
        RequestConfig.getInstance().addFilter {
            this.resolveEnabled(it)
        }
    }

    override fun onStop(application: Application) {

    }
}
