package app.media.picker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding3.ListPageBinding
import app.ui.binding3.ToolbarIconsBinding
import com.sirenroomps.player.R

/*
 * The names the picker page and its cells give the views of their bindings: fragment_load_media
 * (back, cancel, and the complete button with its label and count) and item_load_media_content.
 */

val ListPageBinding.ivBack: ImageView get() = imageView
val ListPageBinding.tvCancel: TextView get() = footerView
/** The complete button: the group holding the label (subtitleView) and the count. */
val ListPageBinding.tvComplete: View get() = root.requireViewById<View>(R.id.load_subtitle_root)
val ListPageBinding.tvCompleteAmount: TextView get() = root.requireViewById<TextView>(R.id.load_subtitle_extra)

/** Picker cell: the selection mark and the video flag. */
val ToolbarIconsBinding.ivSelect: ImageView get() = iconSecond
val ToolbarIconsBinding.ivVideoFlag: ImageView get() = iconThird
