package com.pelronex.startup

import android.app.Application
import android.content.Context
import app.logging2.LogForwarder
import plugin.manager.ModuleLifecycle
import app.core.module.lifecycle.api.ModulePriority
import ads.core.common.PrefixedLogger
import app.keyboard.ValueStore
import app.util.text.codec.decode.StringCodec
import com.jra.crypto.NativeStringDecryptor

class ModuleInitializer : ModuleLifecycle {

	companion object {
		@JvmField
		val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 205)
	}

	override fun getPriority(): Int = ModulePriority.DEFAULT.value

	override fun preInit(application: Application) {
		ValueStore.log(
				NativeStringDecryptor.decrypt(byteArrayOf(), 66),
				StringCodec.decode(byteArrayOf(), 112)
		)
	}

	override fun init(application: Application) {
	}

	override fun initRouter(application: Application,
			context: Context,
			debug: Boolean) {
		if (!debug) {
			return
		}
		// 统一打印 Log
		val forwarder = LogForwarder()
		PrefixedLogger.getInstance().addForwarder(forwarder)
	}

	override fun onMemoryLevel(application: Application, level: Int) {
	}

	override fun configure(application: Application, debug: Boolean) {
	}
}
