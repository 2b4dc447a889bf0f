/*
 * Joins the ModuleLifecycle callbacks at default priority, and only two of them do work.
 * onAppCreate writes a debug entry through ValueStore. In debug mode only, onInit attaches a
 * LogForwarder to the shared PrefixedLogger. The stop, start and memory-trim callbacks are empty.
 */
package com.pelronex.startup

import android.app.Application
import android.content.Context
import app.logging2.LogForwarder
import plugin.manager.ModuleLifecycle
import app.core.module.lifecycle.api.ModulePriority
import ads.core.common.PrefixedLogger
import app.keyboard.ValueStore
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class ModuleInitializer : ModuleLifecycle {

	companion object {
		@JvmField
		val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 205)
	}

	override fun getPriority(): Int = ModulePriority.DEFAULT.value

	override fun onAppCreate(application: Application) {
		ValueStore.logDebug(
				NativeStringDecryptor.decrypt(byteArrayOf(), 66),
				decodeString(byteArrayOf(), 112)
		)
	}

	override fun onStop(application: Application) {
	}

	override fun onInit(application: Application,
			context: Context,
			debug: Boolean) {
		if (!debug) {
			return
		}
		// 统一打印 Log
		val forwarder = LogForwarder()
		PrefixedLogger.getInstance().addForwarder(forwarder)
	}

	override fun onTrimMemory(application: Application, level: Int) {
	}

	override fun onStart(application: Application, debug: Boolean) {
	}
}
