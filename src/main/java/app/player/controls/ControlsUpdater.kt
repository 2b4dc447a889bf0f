/*
 * Renders playback state into the preview dialog's control bar: a play or pause icon, and elapsed
 * and total times formatted as minutes and seconds.
 */
package app.player.controls

import app.media.preview.binding
import app.media.preview.controlsLayout
import app.media.preview.currentTime
import app.media.preview.playButton
import app.media.preview.totalTime
import com.sirenroomps.player.R

/**
 * 控制条 UI 更新。
 */
class ControlsUpdater(private val controls: MediaPreviewDialog) : PlaybackListener {

    override fun updatePlayButton(isPlaying: Boolean) {
        controls.binding.controlsLayout.playButton
            .setImageResource(if (isPlaying) R.drawable.usi else R.drawable.fir)
    }

    override fun updateProgress(progress: Int, max: Int) {
        // Values are treated as milliseconds; dividing by 1000L gives Long arguments for %02d, and
        // minutes are not capped, so 125000 shows "02:05" and 3725000 shows "62:05".
        controls.binding.controlsLayout.currentTime.text =
            String.format(
                "%02d:%02d",
                (progress / 1000L) / 60, (progress / 1000L) % 60
            )
        controls.binding.controlsLayout.totalTime.text =
            String.format(
                "%02d:%02d",
                (max / 1000L) / 60, (max / 1000L) % 60
            )
    }
}
