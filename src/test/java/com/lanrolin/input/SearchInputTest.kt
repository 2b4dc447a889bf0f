package com.lanrolin.input

import ads.core.fragment.FontScaleSettings
import androidx.fragment.app.FragmentActivity
import app.codec.decode.decodeString
import app.login.model.LoginSession
import app.network.response.Response2
import com.jra.crypto.NativeStringDecryptor
import com.obvara.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.sirenroomps.player.LocalServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// the search input and the path SdkBootstrap builds from the session's scope and the typed text. The
// session is what the session manager keeps from the server's page data (not in the build): the test puts it there.
@RunWith(RobolectricTestRunner::class)
class SearchInputTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun search(text: String): InputActivity {
        val input = Robolectric.buildActivity(InputActivity::class.java).setup().get()
        input.binding.inputField.setText(text)
        input.binding.confirmButton.performClick()
        return input
    }

    // the input closes the app's other screens (the activity tracker the start registers)
    @Test
    fun withNoPathToBuildTheSearchIsRefused() {
        LocalServer.awaitPageData() // the start's page-data answer gives a session; until it comes there is none
        FontScaleSettings.getInstance().resultLiveData.value = null
        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val input = search("")
        assertTrue(other.isFinishing)
        assertEquals(NativeStringDecryptor.decryptToString(byteArrayOf(), 241), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(input.isFinishing)
    }

    @Test
    fun typedTextOpensTheBrowserOnThePathBuiltFromTheSessionScope() {
        LocalServer.awaitPageData() // the start's own page-data answer sets its session first
        FontScaleSettings.getInstance().resultLiveData.value =
            Response2.of(LoginSession("").apply { scope = "http://127.0.0.1/s" })
        val input = search("cats")
        assertTrue(input.isFinishing)
        val toBrowser = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, toBrowser.component!!.className)
        val browser = Robolectric.buildActivity(WebViewActivity::class.java, toBrowser).setup().get()
        assertEquals("cats", browser.binding.titleView.text.toString())
        val path = "http://127.0.0.1/s" + decodeString(byteArrayOf(), 111) + "cats"
        assertEquals(path, shadowOf(browser.binding.webView).lastLoadedUrl)
    }
}
