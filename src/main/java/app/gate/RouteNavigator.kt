/*
 * Wraps Router2 navigation: each helper builds a request for a route path, attaches one string
 * extra under a decoded key, and navigates with the given context. The callback variants hand the
 * built Postcard to the caller before navigating, so the caller can add more settings.
 */
package app.gate

import android.content.Context
import app.codec.decode.decodeString
import app.router.Router2
import com.alibaba.android.arouter.facade.Postcard
import com.jra.crypto.NativeStringDecryptor

/**
 * The caller's path is sent as the extra's value, not as the route; the route is a decoded
 * constant.
 */
fun navigateTo(context: Context, path: String) {
    navigateWithParam(context, NativeStringDecryptor.decrypt(byteArrayOf(), 28), path)
}

fun navigateToPage(context: Context, path: String) {
    navigateWithParam(context, decodeString(byteArrayOf(), 241), path)
}

/**
 * The callback runs after the extra is set and before navigation, so it can add or change extras
 * on the same Postcard.
 */
fun navigateWithCallback(context: Context, path: String, param: String, callback: (Postcard) -> Unit) {
    val router = Router2.getInstance()
    val postcard = router.build(path).withString(decodeString(byteArrayOf(), 103), param)

    callback.invoke(postcard)

    postcard.navigation(context)
}

fun navigateWithListener(context: Context, path: String, callback: (Postcard) -> Unit) {
    navigateWithCallback(context, decodeString(byteArrayOf(), 217), path, callback)
}

fun openPage(context: Context, path: String) {
    navigateWithParam(context, NativeStringDecryptor.decrypt(byteArrayOf(), 63), path)
}

fun openPageWithCallback(context: Context, path: String, callback: (Postcard) -> Unit) {
    navigateWithCallback(context, decodeString(byteArrayOf(), 15), path, callback)
}

fun openPageWithAction(context: Context, path: String, callback: (Postcard) -> Unit) {
    navigateWithCallback(context, decodeString(byteArrayOf(), 161), path, callback)
}

fun navigateWithParam(context: Context, path: String, param: String) {
    val router = Router2.getInstance()
    router.build(path).withString(NativeStringDecryptor.decrypt(byteArrayOf(), 234), param).navigation(context)
}

// Object form for callers that write RouteNavigator.navigateWithParam(...)
object RouteNavigator {
    fun navigateWithParam(context: Context, path: String, param: String) = app.gate.navigateWithParam(context, path, param)
}
