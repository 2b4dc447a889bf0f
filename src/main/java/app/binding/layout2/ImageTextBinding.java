package app.binding.layout2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the title bar layout (wmp) that XSTitleBar inflates into itself: the back
 * icon on the left and the title text.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView titleText;

    public ImageTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivBack, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.titleText = titleText;
    }

    /**
     * The back icon under the name MediaPreviewDialog reads (binding.leftIcon): the bar's one
     * image, on its left.
     */
    @NonNull
    public ImageView getLeftIcon() {
        return ivBack;
    }
}
