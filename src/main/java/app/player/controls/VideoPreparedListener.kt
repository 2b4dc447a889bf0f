/*
 * Runs when async preparation finishes: marks the controller prepared, sizes the seek bar to the
 * duration, starts playback if autoPlay is set, then pushes the first progress and play-button
 * state.
 */
package app.player.controls

import android.media.MediaPlayer

class VideoPreparedListener constructor(
  val controller: VideoPlayerController,
  val player: MediaPlayer
) : MediaPlayer.OnPreparedListener {

  override fun onPrepared(preparedPlayer: MediaPlayer) {
    controller.prepared = true
    controller.seekBar.max = preparedPlayer.duration
    if (controller.autoPlay) {
      player.start()
    }
    // This only starts the refresh loop if playback actually started just above.
    controller.updateProgress()
    controller.progressListener?.also {
      it.updateProgress(preparedPlayer.currentPosition, preparedPlayer.duration)
    }
    controller.progressListener?.also {
      it.updatePlayButton(true)
    }
  }
}
