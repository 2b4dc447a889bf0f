package app.ui.preview

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import app.ad.config.TabConfigs
import app.codec.decode.decodeString
import app.fragment.route.FragmentFactoryHolder
import app.tabs.fragments.TabFragmentHelper
import app.ui.fragment.main.ViewCacheFragment
import com.galnetor.FragmentLauncherActivity
import com.jra.crypto.NativeStringDecryptor
import com.nordavan.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// the preview pages and the content tab helper they load their child page through (TabFragmentHelper,
// FragmentLoader). The server's tab configs never arrive here (the page-data request stops at a hidden header name),
// so a preview page finds no tab for its source path.
@RunWith(RobolectricTestRunner::class)
class PreviewPagesTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun previewPageWithoutItsTabShowsTheViewModelsMessage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = ViewCacheFragment()
        FragmentLauncherActivity.launch(main, page)
        val screen = Robolectric.buildActivity(FragmentLauncherActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        assertEquals(View.VISIBLE, page.binding.adView.visibility)
        assertEquals(View.GONE, page.binding.loadingView.visibility)
        assertEquals(View.GONE, page.binding.contentView.visibility)
        assertEquals(View.VISIBLE, page.binding.messageView.visibility)
        assertEquals(NativeStringDecryptor.decryptToString(byteArrayOf(), 36), page.binding.messageView.text.toString())
        // the screen rebuilt (a rotation) keeps the page that its fragment manager restores
        screen.recreate()
        idle()
        assertFalse(screen.get().isFinishing)
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<ViewCacheFragment>().size)
    }

    // the content SDK's tab: refused with no page data and no registered factory; with a factory, its tab page
    @Test
    fun contentTabLoadsThroughTheRegisteredFactory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = TabConfigs.TabItem(type = decodeString(byteArrayOf(), 27), sdkCode = "code")
        TabFragmentHelper.createFragmentObservable(main, tab).test().assertError(IllegalStateException::class.java)

        val made = Fragment()
        val kinds = mutableListOf<Int>()
        FragmentFactoryHolder.factory = FragmentFactoryHolder.Factory { kind, params ->
            kinds += kind
            made.takeIf { params.cache }
        }
        val shown = TabFragmentHelper.createFragmentObservable(main, tab).test().values().single()
        assertSame(made, shown)
        assertEquals(listOf(1), kinds)
        // a tab type the helper doesn't know is refused; so is the content tab with USB debugging on
        TabFragmentHelper.createFragmentObservable(main, TabConfigs.TabItem(type = "other")).test()
            .assertError(IllegalStateException::class.java)
        Settings.Global.putInt(main.contentResolver, Settings.Global.ADB_ENABLED, 1)
        TabFragmentHelper.createFragmentObservable(main, tab).test().assertError(IllegalStateException::class.java)
        assertEquals(listOf(1), kinds)
        FragmentFactoryHolder.factory = null
    }
}
