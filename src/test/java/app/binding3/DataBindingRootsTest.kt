package app.binding3

import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.core.feature.feed.databinding.FeedItemBinding
import app.core.task.TaskRegistry
import app.codec.decode.decodeString
import app.databinding6.ClassProvider
import app.main.home.ui.databinding.LoadMediaCoroutine
import app.main.home.ui.databinding.SdkContainer
import app.player.ui.databinding.NativeAdBindingImpl
import app.ui.binding.LayoutBinding15
import app.ui.binding.LayoutBinding17
import app.ui.binding.LayoutBinding9
import app.ui.binding2.AdLayoutBinding
import app.ui.databinding.AppContext
import app.ui.databinding.CacheStore
import app.ui.databinding.DialogInputBinding
import app.ui.databinding.EditFragment
import app.ui.databinding.LayoutBinder2
import app.ui.databinding.ListBinding
import app.ui.databinding.PlaylistItemBinding
import app.ui.databinding.SearchResultBinding
import app.ui.databinding.SongItemBinding
import app.ui.dialog.DialogLauncher
import com.jra.crypto.NativeStringDecryptor
import com.nordavan.main.MainActivity
import com.sirenroomps.player.App
import com.sirenroomps.player.R
import com.tw.zenmeno.SplashActivity
import com.zalnobex.PageLoaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// the data-binding roots, the start's launch target, the start's registrations.
@RunWith(RobolectricTestRunner::class)
class DataBindingRootsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // the page loader (a layout of app.databinding5.LayoutBinderMapper, which binding3's, the player's and the
    // generated roots collect) opens from DialogLauncher and binds through the root mapper
    @Test
    fun pageLoaderOpensOnTheBindingItsMapperNames() {
        DialogLauncher.showByName(app, "slot")
        val page = Robolectric.buildActivity(PageLoaderActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        assertTrue(page.binding is AdLayoutBinding)
    }

    // each root's layouts bind, through the root mapper, to the binding its mapper names; each is also claimed
    // by a mapper added before the roots (plain root tag), which binds it, so the roots' hidden tag checks never run
    @Test
    fun eachRootsLayoutsBindToTheBindingsTheirMappersName() {
        val inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val expected = mapOf(
            // app.ui.main.PlayerDataBinderMapper
            R.layout.nvq to LayoutBinding9::class.java, R.layout.bhl to LayoutBinding15::class.java,
            R.layout.zka to LayoutBinding17::class.java,
            // app.ui.main.databinding.LayoutBinderMapper
            R.layout.rdi to DialogInputBinding::class.java, R.layout.hkx to LayoutBinder2::class.java,
            R.layout.wwx to CacheStore::class.java, R.layout.v54 to SearchResultBinding::class.java,
            R.layout.rk0 to AppContext::class.java, R.layout.sa3 to ListBinding::class.java,
            R.layout.q78 to EditFragment::class.java, R.layout.e25 to SdkContainer::class.java,
            R.layout.z_ to SongItemBinding::class.java, R.layout.l72 to LoadMediaCoroutine::class.java,
            R.layout.xax to FeedItemBinding::class.java, R.layout.irp to PlaylistItemBinding::class.java,
            // app.databinding.layout.LayoutDataBinderMapper (core.common's, the player's and BackoffAction's)
            R.layout.w23 to NativeAdBindingImpl::class.java
        )
        for ((layout, binding) in expected) {
            assertEquals(binding, DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false).javaClass)
        }
    }

    // the start's launch target (SplashRouter), called from the launcher, opens the main tabs; the class
    // provider names the same screen
    @Test
    fun startTargetOpensTheMainTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        val target = (app as App).appComponent.createTarget()
        assertEquals(0, target.handleIntent(splash, splash.intent))
        assertEquals(-1, target.resolveIntent(splash, splash.intent))
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(ClassProvider.INSTANCE.call(), Class.forName(toMain.component!!.className))
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.isNotEmpty())
    }

    // the start runs the routed registration tasks once: their two entries, sorted by key
    @Test
    fun startRegistersTheTwoRouteEntries() {
        val entries = TaskRegistry.getInstance().items.map { it.key to it.value }
        assertTrue(entries.contains(NativeStringDecryptor.decryptToString(byteArrayOf(), 103) to
            NativeStringDecryptor.decryptToString(byteArrayOf(), 115)))
        assertTrue(entries.contains(NativeStringDecryptor.decryptToString(byteArrayOf(), 32) to
            decodeString(byteArrayOf(), 8)))
        assertEquals(entries.map { it.first }.sorted(), entries.map { it.first })
        assertEquals(entries.size, TaskRegistry.getInstance().loadEntries())
    }
}
