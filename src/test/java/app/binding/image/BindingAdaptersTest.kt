/*
 * Drives loadImage in two ways: with no address, it sets the given placeholder at once; with an
 * address, it hands the load to Glide, which sends the request once the view is laid out and the
 * main looper runs. The local server only records the request, so the test checks the path that
 * was asked for, not the image shown.
 */
package app.binding.image

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// the layouts' image adapter: an address is loaded through Glide (from a local server), none shows the
// placeholder.
@RunWith(RobolectricTestRunner::class)
class BindingAdaptersTest {

    @Test
    fun anImageAddressIsFetchedThroughGlideAndNoAddressShowsThePlaceholder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The view is given a 64 by 64 size in the content view, so Glide has a size to load into.
        val image = ImageView(activity).also { activity.setContentView(it, android.view.ViewGroup.LayoutParams(64, 64)) }
        val placeholder = ColorDrawable(0xFF3D7EFF.toInt())
        loadImage(image, null, false, placeholder)
        // The placeholder is the same instance that was passed in, not a copy.
        assertSame(placeholder, image.drawable)

        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(404))
            // Port 0 on loopback picks any free port.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            loadImage(image, server.url("/cover.png").toString(), true, placeholder)
            // Glide starts once the view is laid out, on the main looper
            var request: RecordedRequest? = null
            // The loop polls for at most 100 rounds of 100 ms, so about 10 s.
            for (i in 1..100) {
                shadowOf(Looper.getMainLooper()).idle()
                // takeRequest returns null on timeout, and the loop then idles the looper again.
                request = server.takeRequest(100, TimeUnit.MILLISECONDS) ?: continue
                break
            }
            // If no request came, request!! throws and the test fails.
            assertEquals("/cover.png", request!!.path)
        }
    }
}
