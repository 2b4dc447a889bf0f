/*
 * Keeps one process-wide Application, stored by setContext and read through getApplication,
 * getContext or context. Because the field is lateinit, any read before setContext throws.
 */
package app.keyboard

import android.app.Application
import android.content.Context
import com.jra.crypto.NativeStringDecryptor

object AppContextHolder {
	
	private lateinit var application: Application
	
	fun getApplication(): Application {
        return application
    }

	fun getContext(): Context {
		return application
	}

	// Property form for Kotlin callers that write AppContextHolder.context.
	val context: Context
		@JvmName("contextValue") get() = application
	
	fun setContext(context: Context) {
		application = context.resolveApplication()
	}
	
	/**
	 * A non-Application context is replaced by its applicationContext, and a null one throws.
	 */
	fun Context.resolveApplication(): Application = when (this) {
		is Application -> this
		else -> applicationContext?.let { it as Application } ?: throw NullPointerException(
			NativeStringDecryptor.decryptToString(byteArrayOf(), 240)
		)
	}
}
