/*
 * Toggles the controller's media player between paused and playing on each click, keeping the
 * button icon in step.
 */
package app.player.controls

import android.view.View

/**
 * 播放/暂停按钮点击。
 */
class PlayPauseClick(
    private val player: VideoPlayerController
) : (View) -> Unit {

    override fun invoke(view: View) {
        // When no media player exists yet, the click does nothing.
        player.mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                mp.pause()
                player.progressListener?.updatePlayButton(false)
            } else {
                mp.start()
                // After resuming, this restarts the progress refresh.
                player.updateProgress()
                player.progressListener?.updatePlayButton(true)
            }
        }
    }
}
