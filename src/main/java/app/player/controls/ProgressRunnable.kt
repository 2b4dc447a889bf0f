/*
 * Runnable wrapper that asks the controller to refresh playback progress.
 */
package app.player.controls

/**
 * 更新播放进度。
 */
class ProgressRunnable(
    private val player: VideoPlayerController
) : Runnable {

    override fun run() {
        player.updateProgress()
    }
}
