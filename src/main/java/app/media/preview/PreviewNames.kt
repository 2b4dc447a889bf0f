package app.media.preview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.view.SurfaceView
import app.player.controls.MediaPreviewDialog
import app.ui.binding3.AbstractPlayerBinding
import app.ui.binding3.PhotoViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.ViewTarget
import java.io.File

/*
 * What the vault's media preview (app.player.controls.MediaPreviewDialog, ControlsUpdater) calls
 * by names of its own: the image loader of the private files (Glide), the shown media's kind, and
 * the views of its binding (dialog_preview with the video item inside).
 */

/** Which view the preview shows: the photo view or the video views. */
enum class MediaType { Photo, Video }

/** The image loader for private files: Glide's request manager for the context. */
fun privacyModel(context: Context): RequestManager = Glide.with(context)

fun RequestManager.forFile(file: File): RequestBuilder<Drawable> = load(file)

fun RequestBuilder<Drawable>.loadInto(view: ImageView): ViewTarget<ImageView, Drawable>? = into(view)

/** The dialog's binding under the name ControlsUpdater reads. */
val MediaPreviewDialog.binding: PhotoViewBinding get() = mBinding

val PhotoViewBinding.pvPhoto: ImageView get() = photoView
val PhotoViewBinding.clVideo: AbstractPlayerBinding get() = toolbarBinding
val PhotoViewBinding.controlsLayout: AbstractPlayerBinding get() = toolbarBinding

/** Video item (item_preview_video_layout): root, surface, seek bar, play button, current and total time. */
val AbstractPlayerBinding.videoRoot: View get() = root
val AbstractPlayerBinding.videoSurface: SurfaceView get() = surfaceView
val AbstractPlayerBinding.videoSkBar: SeekBar get() = progressBar
val AbstractPlayerBinding.ivPlayStatus: ImageView get() = coverImage
val AbstractPlayerBinding.playButton: ImageView get() = coverImage
val AbstractPlayerBinding.currentTime: TextView get() = titleText
val AbstractPlayerBinding.totalTime: TextView get() = timeText
