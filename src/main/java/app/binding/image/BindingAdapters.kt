/*
 * Data-binding adapters that map layout XML attributes onto views. They cover Glide image loading
 * with optional circle or rounded-corner transforms, a vertical RecyclerView setup, and small
 * setters for activation, selection, visibility, backgrounds and theme text colors. Generated
 * binding code calls each function when its bound attribute changes, and the functions share no
 * state. Both image loaders follow the same order: handle the cases that need no request, get a
 * Glide RequestManager inside a try block so that a failure is only logged, then build the request
 * and run it into the ImageView.
 */
package app.binding.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.codec.decode.decodeString
import com.bumptech.glide.Glide
import app.logging.Logger2
import app.network.util.ThemeColors

import com.jra.crypto.NativeStringDecryptor

import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * With requireAll = false, any subset of the three attributes triggers the call, and a null isCrop
 * counts the same as false.
 */
@BindingAdapter(value = ["imageFromUrl", "circleCrop", "placeHolder"], requireAll = false)
fun loadImage(imageView: ImageView, url: String?, isCrop: Boolean? = false, placeDrawable: Drawable?) {
    // A null or empty URL skips Glide and shows the placeholder directly. If that placeholder is
    // null too, the image is cleared.
    if (url.isNullOrEmpty()) {
        imageView.setImageDrawable(placeDrawable)
        return
    }
    // Glide.with can throw, for example when the view's Activity is already destroyed. The
    // exception message is logged and nothing is loaded.
    val requestManager = try {
        Glide.with(imageView)
    } catch (e: Throwable) {
        Logger2.logError(decodeString(byteArrayOf(), 117)  + e.message)
        return
    }
    val request = requestManager
            .load(url)
    // When a placeholder is provided, the same drawable is used for both the loading state and the
    // error state.
    val builder = if (placeDrawable != null) request.placeholder(placeDrawable)
            .error(placeDrawable) else request
    // Only an explicit true crops to a circle. Otherwise dontTransform leaves the bitmap as
    // loaded.
    val transform = if (isCrop == true) builder.circleCrop() else builder.dontTransform()
    transform.into(imageView)
}

@BindingAdapter(value = ["bindVerticalLayout", "stackFromEnd"], requireAll = false)
fun setRecyclerLayout(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?, isStackFromEnd: Boolean = false) {
    // Nothing is configured until an adapter is bound, so the layout manager, animator and adapter
    // are always installed together. A true isStackFromEnd anchors the items to the bottom of the
    // list.
    if (adapter == null) return
    val layoutManager = LinearLayoutManager(recyclerView.context).apply {
        stackFromEnd = isStackFromEnd
        orientation = RecyclerView.VERTICAL
    }
    recyclerView.layoutManager = layoutManager
    recyclerView.itemAnimator = DefaultItemAnimator()
    recyclerView.adapter = adapter
    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
}

@BindingAdapter("isActive")
fun setActive(view: View, isActive: Boolean) {
    view.isActivated = isActive
}

@BindingAdapter(value = ["enable", "enableBackground", "disEnableBackground"], requireAll = false)
fun setEnableBackground(view: View, enable: Boolean, @DrawableRes enableBackground: Int = 0, @DrawableRes disEnableBackground: Int = 0) {
    // A resource id of 0 removes the view's background rather than keeping the previous one.
    if (enable) {
        view.setBackgroundResource(enableBackground)
    } else {
        view.setBackgroundResource(disEnableBackground)
    }
}

//网络图相关，圆角，占位图，加载失败图
@BindingAdapter(
    value = ["url", "circle", "corners", "leftTopCorners", "leftBottomCorners", "rightBottomCorners", "rightTopCorners", "defResId", "errResId", "thumbnail"],
    requireAll = false,
)
/**
 * One transformation is chosen by precedence: circle first, then a uniform corners radius, then
 * any positive per-corner radius, else one matching the scaleType. For example, corners = 8 with
 * leftTopCorners = 4 yields only RoundedCorners(8). The uniform radius goes to Glide unchanged,
 * while RoundedCornerTransformation treats the per-corner values as dp. errResId falls back to
 * defResId.
 */
fun loadRoundedImage(
    view: ImageView,
    url: String?,
    isCircle: Boolean = false,
    corners: Int = 0,
    leftTopCorners: Int = 0,
    leftBottomCorners: Int = 0,
    rightBottomCorners: Int = 0,
    rightTopCorners: Int = 0,
    @DrawableRes defResId: Int = 0,
    @DrawableRes errResId: Int = defResId,
    thumbnail: Float = 1f,
) {
    // A destroyed Activity context ends the call before any Glide request is made.
    val destroyed = (view.context as? Activity)?.isDestroyed == true
    if (destroyed) return
    // FIT_CENTER and CENTER_INSIDE map to Glide's matching transformations, and every other scale
    // type falls back to CenterCrop.
    val transformation = when (view.scaleType) {
        ImageView.ScaleType.FIT_CENTER -> FitCenter()
        ImageView.ScaleType.CENTER_INSIDE -> CenterInside()
        else -> CenterCrop()
    }
    // As in loadImage, a failure to get a RequestManager is logged and the load is abandoned.
    val requestManager = try {
        Glide.with(view)
    } catch (e: Throwable) {
        Logger2.logError(decodeString(byteArrayOf(), 165)  + e.message)
        return
    }
    val request = requestManager.load(url)
    val transformations = when {
        isCircle -> arrayOf(CircleCrop())
        corners > 0 -> arrayOf(RoundedCorners(corners))
        leftTopCorners > 0 || leftBottomCorners > 0 || rightTopCorners > 0 || rightBottomCorners > 0 -> {
            arrayOf(
                RoundedCornerTransformation(
                    view.context,
                    leftTopCorners.toFloat(),
                    leftBottomCorners.toFloat(),
                    rightTopCorners.toFloat(),
                    rightBottomCorners.toFloat(),
                ),
            )
        }
        else -> arrayOf(transformation)
    }
    // The chosen transformation replaces the scale-type one instead of combining with it, so
    // circle and rounded images are not also cropped here.
    request
        .transform(*transformations)
        .placeholder(defResId)
        .error(errResId)
        .into(view)
}

@BindingAdapter("isDataTextColor")
fun setDataTextColor(view: TextView, isCheckColor: Boolean) {
    // A true value selects the theme's default color and false its primary color, which is the
    // reverse of how setDataHintColor maps the flag.
    if (isCheckColor) {
        view.setTextColor(ThemeColors.getDefaultColor(view.context))
    } else {
        view.setTextColor(ThemeColors.run { view.context.primaryColor })

    }
}

/**
 * Data binding resolves these android:src overloads by value type: this one takes an Int resource
 * id, and setImageBitmap takes a Bitmap.
 */
@BindingAdapter("android:src")
fun setImageResId(imageView: ImageView, resId: Int) {
    imageView.setImageResource(resId)
}

@BindingAdapter("isSelected")
fun setSelected(view: View, isSelect: Boolean) {
    view.isSelected = isSelect
}

@BindingAdapter("isGone")
fun setGone(view: View, isGone: Boolean) {
    view.visibility = if (isGone) View.GONE else View.VISIBLE
}

@BindingAdapter("android:src")
fun setImageBitmap(view: ImageView, bitmap: Bitmap) {
    view.setImageBitmap(bitmap)
}

@BindingAdapter("isAnimGone")
fun setAnimGone(view: View, isGone: Boolean) {
    val visibility = if (isGone) View.GONE else View.VISIBLE
    // Only a real change starts the transition, so binding the same value again does not animate.
    // The transition has to begin before the visibility change so that the change is captured.
    // Without a ViewGroup parent, the change applies immediately.
    if (view.visibility != visibility) {
        (view.parent as? ViewGroup)?.let {
            TransitionManager.beginDelayedTransition(it)
        }
        view.visibility = visibility

    }
}

@BindingAdapter("isDataHintColor")
fun setDataHintColor(view: TextView, isCheckColor: Boolean) {
    if (isCheckColor) {
        view.setTextColor(ThemeColors.run { view.context.primaryColor })
    } else {
        // Unchecked text gets a fixed color parsed from a decrypted string, and Color.parseColor
        // throws IllegalArgumentException if that string is not a valid color.
        view.setTextColor(Color.parseColor(NativeStringDecryptor.decryptToString(byteArrayOf(), 210)))
    }
}
