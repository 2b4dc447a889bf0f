/*
 * PaddedViewHolder inflates R.layout.dsc and overrides only getContainer, so the base inflate
 * fills just the container with the model's anchor. An optional Rect given at construction becomes
 * padding on the rv6 view.
 */
package app.ads.view

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.model2.ListItemModel
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class PaddedViewHolder(
    private val padding: Rect? = null
) : BaseViewHolder2() {

    private val refs = ViewRefs()

    override fun getLayoutId(): Int
        = R.layout.dsc

    /**
     * `as?` yields null when the bhk view is missing or not a ViewGroup, and the base then skips
     * the container step.
     */
    override fun getContainer(): ViewGroup?
        = refs.secondaryView as? ViewGroup

    override fun inflateLayout(
        context: Context,
        group: ViewGroup,
        model: ListItemModel
    ): View {
        val targetView = LayoutInflater.from(context).inflate(R.layout.dsc, group, false)

        refs.primaryView = targetView.findViewById(R.id.rv6)
        refs.secondaryView = targetView.findViewById(R.id.bhk)

        // With padding given, rv6 must exist in the layout or the !! throws NullPointerException;
        // Rect sides map directly to left, top, right, bottom.
        padding?.let { rect ->
            refs.primaryView!!.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        }

        return targetView
    }

    class ViewRefs {

        var primaryView: View? = null

        var secondaryView: View? = null
    }

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 179)
    }
}
