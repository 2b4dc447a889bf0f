/*
 * Helpers for moving between fragments through Router2 and the ObjectCache singleton. Several
 * functions obtain a Fragment, either from a lambda or by navigating a provider route. They store
 * it in ObjectCache under a computed key, then navigate to a second path. NavContext variants pass
 * their base context; the deprecated ones pass none. The rest build or configure postcards, read
 * typed values from the cache or run code against it.
 */
package app.nav.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.cache.ObjectCache
import app.codec.decode.decodeString
import app.router.Router2
import com.alibaba.android.arouter.facade.Postcard
import com.jra.crypto.NativeStringDecryptor

fun navigateWith(navContext: NavContext,path: String,resolver: () -> Fragment) {

    val fragment = resolver()

    // The fragment is cached before navigation begins, so it is already in ObjectCache when the
    // route to path is built.
    ObjectCache.getInstance.put(NativeStringDecryptor.decrypt(byteArrayOf(),0xA7),fragment)

    navContext.router.build(path).navigation(navContext.baseContext)

}
fun wrapContext(context:Context): NavContext {
    return NavContext(context)
}

fun attachFragment(navContext: NavContext,path: String, provider: String) {

    // A null result, or anything that is not a Fragment, ends the call here with nothing cached
    // and no navigation.
    val target = Router2.getInstance().build(provider).navigation() as? Fragment ?: return

    ObjectCache.getInstance.put(NativeStringDecryptor.decrypt(byteArrayOf(), 0xAB), target)

    navContext.router.build(path).navigation(navContext.baseContext)

}
fun Fragment.fromFragment():NavContext{

    return NavContext(requireActivity())
}
fun <T> cacheObject(cache: ObjectCache, key: Any): T? {

    val store = ObjectCache.getInstance

    // T is erased in this non-inline function, so the cast is unchecked; a wrong type only fails
    // where the caller uses the value.
    val value: T? = store.get(key) as? T

    // A found value is put back under the same key; a missing one leaves the cache untouched and
    // null is returned.
    value?.let { store.put(key, it as Any) }

    return value
}

inline fun <reified T: Fragment> resolveFragment(router: Router2, path: String): T? {

    val result = Router2.getInstance().build(path).navigation()

    // T is reified, so this cast really checks the type: a route result of another class yields
    // null.
    return result as? T
}

@Deprecated("使用[ArouterContext]来跳")
inline fun navigateToFragment(router: Router2, path: String, resolver: () -> Fragment) {

    val fragment = resolver()

    ObjectCache.getInstance.put(NativeStringDecryptor.decrypt(byteArrayOf(),0x22),fragment)

    Router2.getInstance().build(path).navigation()
}
inline fun <reified T> fetchValue(cache: ObjectCache, key: Any): T? {
    val value: T? = ObjectCache.getInstance.get(key) as? T
    return value
}
inline fun <reified T: Fragment> routeFragment(
    router: Router2,
    path: String,
    block: Postcard.() -> Unit
): T? {

    val postcard = Router2.getInstance().build(path)

    // The block runs before navigation, so whatever it sets on the postcard is in place when
    // navigation() runs.
    postcard.block()

    return postcard.navigation() as? T
}
@Deprecated("使用[ArouterContext]来跳")
fun attachAndNavigate(router: Router2, path: String, provider: String) {

    val target = Router2.getInstance().build(provider).navigation() as? Fragment ?: return

    ObjectCache.getInstance.put(decodeString(byteArrayOf(), 0xC1), target)

    Router2.getInstance().build(path).navigation()
}
fun defaultRouter(): Router2 {
    return Router2.getInstance()
}
fun withExtras(
    postcard: Postcard,
    extras: Bundle.() -> Unit
): Postcard {

    // Extras go into the postcard's own bundle in place, and the same postcard is returned for
    // chaining.
    postcard.extras.extras()

    return postcard
}

fun withStore(value: ObjectCache.() -> Unit) {
    ObjectCache.getInstance.value()
}
