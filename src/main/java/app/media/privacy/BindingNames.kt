package app.media.privacy

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding3.AbstractAvatarBinding
import app.ui.binding3.AbstractSevenViewBinding
import app.ui.binding3.MainPagerBinding

/*
 * The names the vault page and its list give the views of their bindings: fragment_privacy_content
 * (toolbar: back, edit text, add; pager; the edit bar under it) and item_media_content.
 */

val MainPagerBinding.vpContent: ViewPager2 get() = viewPager
val MainPagerBinding.ivBack: ImageView get() = imageSecond
val MainPagerBinding.ivAdd: ImageView get() = imageFirst
val MainPagerBinding.tvEdit: TextView get() = titleView
val MainPagerBinding.llBottomEdit: AbstractSevenViewBinding get() = includedBinding

/** Edit bar (fragment_content_bottom_view): root, select-all group (icon, label), count, delete, recover. */
val AbstractSevenViewBinding.llRoot: LinearLayout get() = leftLayout
val AbstractSevenViewBinding.llSelect: LinearLayout get() = rightLayout
val AbstractSevenViewBinding.iconImage: ImageView get() = imageView
val AbstractSevenViewBinding.actionText: TextView get() = detailText
val AbstractSevenViewBinding.selectedCountText: TextView get() = footerText
val AbstractSevenViewBinding.tvDelete: TextView get() = titleText
val AbstractSevenViewBinding.tvRecover: TextView get() = subtitleText

/** Media row: the selection mark and the video flag. */
val AbstractAvatarBinding.ivSelect: ImageView get() = badgeImage
val AbstractAvatarBinding.ivVideoFlag: ImageView get() = statusImage
