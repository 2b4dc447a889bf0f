package app.receiver

import android.app.Application
import android.app.WallpaperInfo
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import app.codec.decode.decodeString
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWallpaperManager
import org.robolectric.util.ReflectionHelpers

// the wallpaper-change receiver the start registers: its broadcast has WallpaperMonitor check who owns the
// live wallpaper now; broadcasts within 500 ms (on the device's clock) of the last one are ignored.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.receiver"])
class DeviceEventReceiverTest {
    private val application: Application get() = RuntimeEnvironment.getApplication()

    // The device's live wallpaper: Robolectric builds one only from a wallpaper service's XML, which the app has
    // none of, so the test gives the device a live wallpaper of the given package directly.
    private fun setLiveWallpaper(packageName: String?) {
        val info = packageName?.let {
            val unsafe = ReflectionHelpers.getStaticField<Any>(Class.forName("sun.misc.Unsafe"), "theUnsafe")
            val wallpaper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
                .invoke(unsafe, WallpaperInfo::class.java) as WallpaperInfo
            ReflectionHelpers.setField(wallpaper, "mService",
                ResolveInfo().apply { serviceInfo = ServiceInfo().apply { this.packageName = it; name = "Wallpaper" } })
            wallpaper
        }
        ReflectionHelpers.setStaticField(ShadowWallpaperManager::class.java, "wallpaperInfo", info)
    }

    private fun broadcast() {
        application.sendBroadcast(Intent(decodeString(byteArrayOf(), 166)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wallpaperChangeBroadcastRechecksTheOwner() {
        val action = Intent(decodeString(byteArrayOf(), 166))
        assertEquals(listOf(DeviceEventReceiver::class.java),
            shadowOf(application).getReceiversForIntent(action).map { it.javaClass })
        assertFalse(WallpaperMonitor.isWallpaperOwner)

        setLiveWallpaper(application.packageName)
        broadcast()
        assertTrue(WallpaperMonitor.isWallpaperOwner)

        setLiveWallpaper("other.wallpaper")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        broadcast()
        assertTrue(WallpaperMonitor.isWallpaperOwner)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        broadcast()
        assertFalse(WallpaperMonitor.isWallpaperOwner)
    }
}
