/*
 * An Application base is returned unchanged from getApplicationContext; any other base context
 * uses ContextWrapper's default lookup.
 */
package app.cache.store

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/**
 * 简单的 Context 包装器，基础上下文为 Application 时直接将其作为应用上下文返回。
 */
class AppContextWrapper(context: Context) : ContextWrapper(context) {
    override fun getApplicationContext(): Context =
        baseContext as? Application ?: super.getApplicationContext()
}
