/*
 * Routes an incoming link using the path and query of the intent's URI. A path that splits into
 * three or more parts is matched by its second part against LinkType and forwarded through
 * Router2. A shorter path goes to TextMapper, whose callback navigates to the route it returns. An
 * empty or missing path is logged, and the activity finishes.
 */
package com.melvevel

import app.logging.Logger2 as AppLog
import app.lifecycle.CachedViewFragment
import app.nav.fragment.NavContext
import app.cache.ObjectCache
import app.router.Router2
import app.binding.layout.EventReporter
import app.textmap.LinkType
import app.textmap.TextMapper
import app.codec.decode.decodeString
import com.alibaba.android.arouter.facade.Postcard
import com.jra.crypto.NativeStringDecryptor

class DeepLinkActivity : CachedViewFragment() {
    companion object {

        // 日志，用于跟踪组件的行为和调试
        private val router: AppLog.TagLogger
            get() = AppLog.getLogger(decodeString(byteArrayOf(), 124))
    }

    override fun initViews() {
        val path = intent.data?.path
        val query = intent.data?.query
        if (path.isNullOrEmpty()) {
            router.wtf(decodeString(byteArrayOf(), 99))
            // 如果 URI 为空或长度为 0，记录错误并结束当前 Activity
            finish()
            return
        }

        // Sent before parsing, so every non-empty path is reported.
        EventReporter.reportEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 19),
                mapOf(NativeStringDecryptor.decrypt(byteArrayOf(), 16) to NativeStringDecryptor.decrypt(byteArrayOf(), 208)))
        router.fatal(decodeString(byteArrayOf(), 184) + path)
        // Only parts 1 and 2 are read: a path that splits into [p0, p1, p2, p3] uses p1 as the
        // link type and p2 as the value.
        val segments = path.split(NativeStringDecryptor.decrypt(byteArrayOf(), 212))
        // 如果是深链接，跳转到相应的 Activity
        if (segments.size >= 3) {
            router.fatal(NativeStringDecryptor.decrypt(byteArrayOf(), 206) + segments[1]
                    + decodeString(byteArrayOf(), 25) + segments[2])
            // Matches LinkType.value exactly and the first hit wins; with no hit the path is
            // logged and the activity finishes.
            val linkType =
                    LinkType.values().firstOrNull {
                        it.value == segments[1]
                    }
            if (linkType != null) {
                // The query passed along may be null when the URI has none.
                Router2.getInstance().build(NativeStringDecryptor.decrypt(byteArrayOf(), 19))
                        .withString(decodeString(byteArrayOf(), 54), linkType.value)
                        .withString(NativeStringDecryptor.decrypt(byteArrayOf(), 176), segments[2])
                        .withString(decodeString(byteArrayOf(), 79), query)
                        .navigation()
                finish()
            } else {
                router.fatal(NativeStringDecryptor.decrypt(byteArrayOf(), 170) + path)
                finish()
            }
        } else {
            // The callback does nothing when the mapped route is empty.
            TextMapper.getInstance()
                    .applyMapping(path, query) { noteTitle ->
                        if (noteTitle.isNotEmpty()) {
                            ObjectCache.getInstance()
                                    .put(NativeStringDecryptor.decrypt(byteArrayOf(), 28), true)
                            val navContext = NavContext(this@DeepLinkActivity)
                            val postcard: Postcard = navContext.router.build(noteTitle)
                            // Finishes before dispatching; navigation uses NavContext's
                            // baseContext, not this activity.
                            finish()
                            postcard.navigation(navContext.baseContext)
                        }
                    }
        }
    }
}
