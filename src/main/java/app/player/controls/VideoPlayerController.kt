/*
 * Plays a video file from a path onto a SurfaceView and keeps a SeekBar and an optional listener
 * in step with playback, following the given lifecycle. The constructor observes the lifecycle,
 * installs the seek listener, starts async preparation and adds a surface callback.
 * VideoPreparedListener later sets prepared and may start playback. While playing, updateProgress
 * reposts itself every 400 ms through progressRunnable on the surface view's queue. onDestroy
 * stops that loop, releases the player and unregisters the callbacks and the observer.
 */
package app.player.controls

import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.SeekBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class VideoPlayerController
constructor(
  val surfaceView: SurfaceView,
  val seekBar: SeekBar,
  val lifecycle: Lifecycle,
  private val videoPath: String,
  var progressListener: PlaybackListener?,
  val autoPlay: Boolean
) : DefaultLifecycleObserver {

  var mediaPlayer: MediaPlayer? = null
  var surfaceCallback: SurfaceHolder.Callback? = null
  // While true, updateProgress neither writes the bar nor reschedules, so the user's drag is not
  // overwritten.
  var seeking = false
  // The one refresh loop: each update takes it off the queue before posting it again.
  private val progressRunnable = ProgressRunnable(this)
  // Set once the player is prepared; start before that is an invalid state.
  var prepared = false

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    // The prepared listener handles the first start, so a resume that comes before preparation
    // does nothing here.
    if (!prepared) return
    mediaPlayer?.start()
    updateProgress()
    progressListener?.updatePlayButton(true)
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    mediaPlayer?.pause()
    progressListener?.updatePlayButton(false)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    // Drop any pending refresh first so it cannot run against the player released next.
    surfaceView.removeCallbacks(progressRunnable)
    mediaPlayer?.release()
    // With the player null, any later updateProgress or pause/resume call becomes a no-op.
    mediaPlayer = null
    surfaceCallback?.let {
      surfaceView.holder.removeCallback(it)
    }
    surfaceCallback = null
    lifecycle.removeObserver(this)
  }

  init {
    lifecycle.addObserver(this)
    seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
    mediaPlayer = MediaPlayer().apply {
      setDataSource(videoPath)
      setOnPreparedListener(VideoPreparedListener(this@VideoPlayerController, this))
      setOnCompletionListener(CompletionListener(this@VideoPlayerController))
      prepareAsync()
    }
    surfaceCallback = SurfaceCallback(this).also {
      surfaceView.holder.addCallback(it)
    }
  }

  fun updateProgress() {
    val player = mediaPlayer
    // The loop ends by itself once playback pauses, a seek is in progress or the player is gone;
    // onResume starts it again.
    if (player != null && !seeking && player.isPlaying) {
      // Progress is in milliseconds, matching the max that the prepared listener sets from the
      // duration.
      seekBar.progress = player.currentPosition
      progressListener?.also {
        it.updateProgress(player.currentPosition, player.duration)
      }
      // Keep refreshing the progress while playback continues.
      surfaceView.removeCallbacks(progressRunnable)
      surfaceView.postDelayed(progressRunnable, 400)
    }
  }
}
