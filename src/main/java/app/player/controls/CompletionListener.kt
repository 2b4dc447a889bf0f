/*
 * When playback finishes, this rewinds the seek bar to zero and tells the progress listener to
 * show the paused button and a zero elapsed time against the full duration.
 */
package app.player.controls

import android.media.MediaPlayer

/**
 * 播放完成回调。
 */
class CompletionListener(
    private val player: VideoPlayerController
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        player.seekBar.progress = 0
        player.progressListener?.updatePlayButton(false)
        player.progressListener?.updateProgress(0, mp.duration)
    }
}
