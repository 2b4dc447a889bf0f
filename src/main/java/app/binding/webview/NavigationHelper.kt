package app.binding.webview

import android.content.Context
import app.cache.ObjectCache
import app.codec.decode.decodeString
import app.lifecycle.ActivityFragment
import app.logging.Logger2
import app.nav.fragment.NavContext
import app.router.Router2
import app.ui.binding.dialog.BaseBottomSheet
import com.alibaba.android.arouter.facade.Postcard
import com.midavio.HomeActivity
import com.jra.crypto.NativeStringDecryptor

/**
 * Builds router postcards for the web view screens and dispatches them.
 */
object NavigationHelper {

    @JvmField
    val decodedLabel = NativeStringDecryptor.decryptToString(byteArrayOf(), 233)

    @JvmField
    val decodedKey = decodeString(byteArrayOf(), 219)

    /** Typed bag for navigation parameters. */
    data class RouteParams(
        var path: String,
        var group: String = "",
        var key: String = "",
        var extra: String = "",
        var flag: Boolean = false,
    ) {
        /** Write the group into a WebFragment. */
        fun applyToParams(fragment: WebFragment) {
            fragment.title = group
        }

        /** Write these fields into a WebPageFragment. */
        fun applyToRequest(fragment: WebPageFragment) {
            fragment.url = path
            fragment.tag = extra
            fragment.defaultTitle = key
            fragment.shouldPrefetch = flag
        }

        /** Write these fields into a HomeActivity instance. */
        fun copyInto(target: HomeActivity) {
            target.primaryLabel = path
            target.secondaryLabel = group
            target.tertiaryLabel = extra
            target.defaultTag = key
            target.isTracking = flag
        }
    }

    /**
     * Navigates to a route carrying the params and returns the result
     * when it is a BaseBottomSheet.
     */
    @JvmStatic
    fun openRoute(context: Context?, params: RouteParams): BaseBottomSheet? {
        val router = Router2.getInstance()

        val postcard: Postcard = router.build2(
            decodeString(byteArrayOf(), 237)
        ).withString(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 123),
            params.path
        ).withString(
            decodeString(byteArrayOf(), 38),
            params.group
        ).also { pc ->
            if (params.extra.isNotEmpty()) {
                pc.withString(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 143),
                    params.extra
                )
            }
        }

        val result: Any? = postcard.navigation()
        return result as? BaseBottomSheet
    }

    /**
     * Caches the params and navigates, through the given context when there
     * is one, else through the shared router.
     */
    @JvmStatic
    fun dispatchNavigate(context: Context?, params: RouteParams) {
        ObjectCache.getShared()
            .put(
                decodeString(byteArrayOf(), 194),
                params
            )
        Logger2.logVerboseLegacy(
            decodeString(byteArrayOf(), 5),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 12) + params.path
        )

        if (context != null) {
            val navCtx = NavContext(context)
            val route = NativeStringDecryptor.decryptToString(byteArrayOf(), 13)
            val postcard: Postcard = navCtx.router.build2(route)
            postcard.navigation(navCtx.baseContext)
        } else {
            Router2.getInstance()
                .build2(decodeString(byteArrayOf(), 41))
                .navigation()
        }
    }

    /**
     * Caches the params and returns the ActivityFragment the router resolves.
     */
    @JvmStatic
    fun requireService(
        context: Context?,
        dataBag: RouteParams
    ): ActivityFragment {
        ObjectCache.getShared()
            .put(decodeString(byteArrayOf(), 33), dataBag)

        val nav = Router2.getInstance()
            .build2(NativeStringDecryptor.decryptToString(byteArrayOf(), 95))
            .navigation()

        return nav as ActivityFragment
    }
}
