/*
 * Shows one media item full screen, either as a photo or as a video with a seek bar and a
 * play/pause button. setupViews tries the item's photo first and falls back to its video; if
 * neither is present, or the photo load gives null, the dialog dismisses itself. For video, a
 * VideoPlayerController is built on the dialog's lifecycle so playback pauses, resumes and is
 * released with it. The ControlsUpdater from bindingLazy is the controller's progress listener.
 * setMediaMode decides which of the two views is visible.
 */
package app.player.controls

import app.media.preview.privacyModel
import app.preview.dialog.BaseBindingDialogFragment
import app.ads.log.Logger2
import app.navigation2.bindClick
import app.navigation2.hide
import app.navigation2.show
import app.ui.binding3.PhotoViewBinding
import app.media.privacy.MediaItem
import app.media.preview.MediaType
import app.media.preview.clVideo
import app.media.preview.forFile
import app.media.preview.ivPlayStatus
import app.media.preview.loadInto
import app.media.preview.pvPhoto
import app.media.preview.videoRoot
import app.media.preview.videoSkBar
import app.media.preview.videoSurface
import com.sirenroomps.player.R
import java.io.File

class MediaPreviewDialog constructor(private val mediaEntity: MediaItem) :
  BaseBindingDialogFragment<PhotoViewBinding>(R.layout.xtp) {

  /**
   * Lazy, so the updater is only created when a video is actually shown.
   */
  private val bindingLazy = lazy { ControlsUpdater(this) }

  override fun setupViews() {
    mBinding.titleBar.binding.leftIcon.setImageResource(R.drawable.jmu)
    mBinding.titleBar.setOnBackClickListener {
      dismiss()
    }
    val entity = mediaEntity
    entity.media?.let { photo ->
      setMediaMode(MediaType.Photo)
      val model = privacyModel(mBinding.pvPhoto.context)
      val photoPath = photo.privacyPath
      val load = model.forFile(File(photoPath)).loadInto(mBinding.pvPhoto)
      // A null result from loadInto is treated as an empty photo, and the dialog closes rather
      // than showing a blank view.
      if (load == null) {
        Logger2.debug("empty photo, auto dismiss")
        dismiss()
      }
    } ?: run {
      entity.item?.let { video ->
        setMediaMode(MediaType.Video)
        val videoPath = video.privacyPath
        Logger2.debug("video_path: $videoPath")
        // The controller registers itself on the lifecycle in its constructor, and the final true
        // makes it start playing as soon as preparation finishes.
        val controller = VideoPlayerController(
          mBinding.clVideo.videoSurface,
          mBinding.clVideo.videoSkBar,
          lifecycle,
          videoPath,
          bindingLazy.value,
          true
        )
        mBinding.clVideo.ivPlayStatus.bindClick(PlayPauseClick(controller))
      } ?: run {
        Logger2.debug("empty video, auto dismiss")
        dismiss()
      }
    }
  }

  /**
   * Any type other than Photo shows the video root, so new types fall into the video branch.
   */
  fun setMediaMode(mediaType: MediaType) {
    when (mediaType) {
      MediaType.Photo -> {
        mBinding.pvPhoto.show()
        mBinding.clVideo.videoRoot.hide()
      }
      else -> {
        mBinding.pvPhoto.hide()
        mBinding.clVideo.videoRoot.show()
      }
    }
  }
}
