/*
 * In the main process, onStart finds one ad source in AdRegistry by a decrypted name and
 * re-registers it wrapped in a ReadyGate. If no source matches, it logs an error instead.
 * configHolder lazily fetches a RouteInterceptor from ObjectStore on first access. The companion
 * holds the log tag and builds tagged loggers, and the other hooks are empty.
 */
package com.obvara

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.ads.lifecycle.AdRegistry
import app.codec.decode.decodeString
import app.binding3.ReadyGate
import app.hash.Marker
import plugin.manager.ModuleLifecycle
import app.logging.Logger2
import app.binding.ObjectStore
import app.binding.route.RouteInterceptor
import com.jra.crypto.NativeStringDecryptor

class ConfigInitializer : ModuleLifecycle, Marker {

    /**
     * Runs once, on first access, under lazy's default synchronization; the cast fails if
     * ObjectStore returns anything other than a RouteInterceptor.
     */
    val configHolder: RouteInterceptor by lazy {
        ObjectStore.navigate(decodeString(byteArrayOf(), 201)) as RouteInterceptor
    }

    companion object InstanceHolder {
        private val logTag = decodeString(byteArrayOf(), 102)
        private val key = NativeStringDecryptor.decrypt(byteArrayOf(), 124)
        /**
         * Builds a new tagged logger on every call rather than caching one.
         */
        private fun loadInstance(): Logger2.TagLogger =
            Logger2.loggerFor(logTag)
    }

    override fun getPriority(): Int {
        return 2
    }

    override fun onAppCreate(application: Application) {
    }

    override fun onInit(
        application: Application,
        context: Context,
        mainProcess: Boolean
    ) {
    }

    private fun createLiveData(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    override fun onStart(application: Application, mainProcess: Boolean) {
        if (!mainProcess)
            return

        // Replace the matching source with one wrapped in a ReadyGate
        val source = AdRegistry.getInstance().getAll().firstOrNull { it.name == NativeStringDecryptor.decrypt(byteArrayOf(), 13) }
        source?.let {
            // The raw source is removed before its wrapper is registered, so the two are not
            // registered side by side.
            AdRegistry.getInstance().remove(it)
            AdRegistry.getInstance().register(ReadyGate(it))
        } ?: run {
            InstanceHolder.loadInstance().errorSimple(NativeStringDecryptor.decrypt(byteArrayOf(), 70))
            Logger2.logVerboseLegacy(logTag, decodeString(byteArrayOf(), 122))
        }
    }

    override fun onStop(application: Application) {
    }
}
