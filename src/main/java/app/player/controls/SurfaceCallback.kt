/*
 * Attaches the controller's media player to the video surface once that surface exists. Size
 * changes and destruction are ignored.
 */
package app.player.controls

import android.view.SurfaceHolder

/**
 * Surface 生命周期回调，绑定到 MediaPlayer。
 */
class SurfaceCallback(
    private val player: VideoPlayerController
) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        // If the media player is still null at this point, no display is attached here.
        player.mediaPlayer?.setDisplay(holder)
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
