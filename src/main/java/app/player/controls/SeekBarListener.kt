/*
 * Keeps the media player and the time labels in step while the user drags the seek bar.
 */
package app.player.controls

import android.widget.SeekBar

/**
 * 拖动进度条监听。
 */
class SeekBarListener(
    private val player: VideoPlayerController
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags move the player. Programmatic progress changes just refresh the labels.
        if (fromUser) player.mediaPlayer?.seekTo(progress)
        player.progressListener?.updateProgress(progress, seekBar.max)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // The seeking flag stays true for the length of the drag, and playback is paused until the
        // finger lifts.
        player.seeking = true
        player.mediaPlayer?.pause()
        player.progressListener?.updatePlayButton(false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        player.seeking = false
        player.mediaPlayer?.start()
        player.progressListener?.updatePlayButton(true)
        // Playback is always resumed on release, even if it was paused before the drag began.
        player.updateProgress()
    }
}
