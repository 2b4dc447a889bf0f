package com.melvevel

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.codec.decode.decodeString
import app.gate.navigateTo
import app.gate.navigateWithParam
import app.textmap.TextMapper
import com.alibaba.android.arouter.exception.HandlerException
import com.galnetor.RouterActivity
import com.jra.crypto.NativeStringDecryptor
import com.page.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// the link path mapping, the deep link and the router link: a link's path mapped to a route opens the
// route's screen. Nothing in this part of the program adds mappings: the test adds one with TextMapper's own call.
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun assertOpensTheWebPage() {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WebActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDeepLinkWithAMappedPathOpensTheRoutedScreen() {
        TextMapper.getInstance().addMapping("/open", "/webview/path")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("link://app/open?from=test"))
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        assertOpensTheWebPage()
        assertTrue(deepLink.isFinishing)
    }

    // the route helpers: a plain path opens its screen with the helper's parameter; the helpers' own named
    // routes are hidden texts that ARouter refuses
    @Test
    fun routeHelpersOpenAPlainPathWithTheirParameter() {
        navigateWithParam(app, "/webview/path", "page")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        assertEquals("page", opened.getStringExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 234)))
        assertThrows(HandlerException::class.java) { navigateTo(app, "page") }
    }

    @Test
    fun aRouterLinkWithAMappedPathOpensTheRoutedScreen() {
        TextMapper.getInstance().addMapping("/open", "/webview/path")
        val link = Intent(app, RouterActivity::class.java).putExtra(decodeString(byteArrayOf(), 0), "/open")
        val router = Robolectric.buildActivity(RouterActivity::class.java, link).setup().get()
        assertOpensTheWebPage()
        assertTrue(router.isFinishing)
    }
}
