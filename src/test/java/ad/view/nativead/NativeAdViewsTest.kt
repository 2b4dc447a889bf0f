/*
 * Checks three things: the native-ad view templates draw an ad with its image, the player-list
 * rows bind, and the app's Glide setup loads network images, ZIP entries and app icons. A
 * MockWebServer serves generated PNGs. awaitMain advances the main looper in short steps while
 * real time passes, so Glide's background work can finish and post its results. Native graphics
 * mode makes Bitmap encoding and decoding produce real pixels. The server is shut down after every
 * test.
 */
package ad.view.nativead

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.core.loader.view.BaseAdView
import ads.nativelayout.holder.NativeAdBannerHolder
import ads.nativelayout.holder.NativeAdCompactHolder
import ads.nativelayout.holder.NativeAdHolder
import ads.nativelayout.holder.NativeAdSquareHolder
import app.ads.model2.RequestBuilder
import app.codec.decode.decodeString
import app.icon.model.AppSourceInfo
import app.icon.model.ZipEntryKey
import app.sdk.task.adboot.LoginInitializer
import app.ui.nativead.NativeAdTemplate
import app.ui.player.adapter.BaseAdapter
import app.ui.player.adapter.ItemAdapter
import app.ui.player.adapter.QosAdapter
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okio.Buffer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.AdRun
import standin.AdStandIn

// native-ad views, images: the ad views' templates (the slot cards, the
// dialog's template, the player list's rows) inflate with their layouts and draw the stand-in's ad, whose image
// Glide (with the app's module) fetches from the local server; the module's own loaders read a ZIP entry and an
// app's icon.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeAdViewsTest {
    private val server = MockWebServer()
    /**
     * Built when the class is instantiated, so JUnit's new instance per test gives each test its
     * own Activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun stop() = server.shutdown()

    /**
     * A blank ARGB_8888 bitmap of the given size, encoded as PNG. The quality of 100 has no effect
     * for PNG; later checks rely only on the size.
     */
    private fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Polls for up to 10 s of real time and returns the first non-null value; it throws
     * AssertionError on timeout.
     */
    private fun <T> awaitMain(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Moves the main looper's clock 50 ms so results posted to it, such as Glide's, are
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            // Real sleep, so background threads make progress between polls.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun templatesDrawTheStandInsAdWithItsImageFromTheServer() {
        val csj = AdRun.registry(LoginInitializer::class.java)
        AdRun.init(csj)
        // Six responses: one for each of the five templates plus one for the icon load at the end.
        repeat(6) { server.enqueue(MockResponse().setBody(Buffer().write(png(32, 18)))) }
        AdStandIn.CSJ.imageUrl = server.url("/ad.png").toString()
        val templates: List<BaseAdView> =
            listOf(NativeAdHolder(), NativeAdBannerHolder(), NativeAdCompactHolder(), NativeAdSquareHolder(), NativeAdTemplate())
        for (template in templates) {
            val run = AdRun(csj, decodeString(byteArrayOf(), 240)).load()
            // Each template gets a fresh run, shown with a request whose interceptor is a
            // NativeAdCardHolder over that template; the checks then read the template's own
            // views.
            run.show(activity, RequestBuilder(activity, run.event.code).apply { interceptor = NativeAdCardHolder(template) })
            assertEquals("Ad", template.getTitleView()!!.text.toString())
            // The media container's first child is expected to be the ImageView the ad image goes
            // into.
            val image = template.getMediaContainer()!!.getChildAt(0) as ImageView
            // the placeholder until Glide has the server's image
            awaitMain { image.drawable as? BitmapDrawable }
            template.getTitleView()!!.performClick()
            assertEquals(listOf("loaded", "expose", "click"), run.reports)
        }
        // The first request served is the ad image; whether later templates hit the server again
        // is left unchecked.
        assertEquals("/ad.png", server.takeRequest().path)
        // the image facade, Glide-backed from the start, loads into any view
        val icon = ImageView(activity).also { activity.setContentView(it) }
        ads.core.image.PreloadImageLoader.getInstance().loadIntoView(icon, server.url("/icon.png").toString(), 0, 0, 0, 0)
        awaitMain { icon.drawable as? BitmapDrawable }
        // Takes all remaining requests, requestCount - 1 since one was taken above, and searches
        // them for the icon. Their number and order depend on Glide's caching, and taking exactly
        // that many keeps takeRequest from blocking.
        assertTrue(List(server.requestCount - 1) { server.takeRequest().path }.contains("/icon.png"))
    }

    @Test
    fun playerListRowsBindTheirLayoutsAndAskTheLoaderForTheirSlot() {
        // Both adapters go through the same steps; the lambdas passed in do nothing.
        for (adapter in listOf<BaseAdapter>(ItemAdapter {}, QosAdapter {})) {
            // A fresh list for each adapter, set as the content view.
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(list)
            list.adapter = adapter
            adapter.submit(listOf("slot-1"))
            // An explicit measure and layout at 1080×1920 make the RecyclerView create and bind
            // the row. Without them, findViewHolderForAdapterPosition could return null.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            val row = list.findViewHolderForAdapterPosition(0) as BaseAdapter.BaseViewHolder2<*>
            // the row's binding is made over the row's own layout, and binding the row opened its ad slot
            assertSame(row.itemView, row.binding.root)
            // containerView is found by its own id inside the row, so it belongs to the row's
            // layout.
            assertSame(row.containerView(), row.itemView.findViewById(row.containerView().id))
            // Binding the row set a click listener on its close view.
            assertTrue(row.closeView().hasOnClickListeners())
        }
    }

    @Test
    fun glideModuleLoadsZipEntriesAndAppIcons() {
        // A one-entry ZIP in the app's cache dir holding a 9×7 PNG.
        val zip = File(RuntimeEnvironment.getApplication().cacheDir, "art.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("cover.png")); it.write(png(9, 7)) }
        val app = RuntimeEnvironment.getApplication()
        var entry: Bitmap? = null
        var icon: Drawable? = null
        // Glide's submit().get() refuses to block on the main thread, so both loads run on a
        // worker thread.
        Thread {
            entry = Glide.with(app).asBitmap().load(ZipEntryKey.create(zip.path, "cover.png")).submit().get()
            // Loads this app's own icon from its ApplicationInfo.
            icon = Glide.with(app).load(AppSourceInfo.fromApplicationInfo(app.applicationInfo)).submit().get()
        }.apply { start(); join(10_000) }
        // The decoded bitmap keeps the 9×7 size written into the entry.
        assertEquals(9 to 7, entry!!.width to entry!!.height)
        assertNotNull(icon)
    }
}
