package app.receiver

import android.app.WallpaperManager
import app.utils.AppContextHolder

/**
 * Tracks whether the live wallpaper now set is this app's own; [DeviceEventReceiver] asks for a
 * new check when the wallpaper changes.
 */
object WallpaperMonitor {

    @Volatile
    var isWallpaperOwner: Boolean = false
        private set

    fun start() {
        checkWallpaperOwner()
    }

    fun checkWallpaperOwner() {
        val application = AppContextHolder.getApplication()
        val info = WallpaperManager.getInstance(application).wallpaperInfo
        isWallpaperOwner = info?.packageName == application.packageName
    }
}
