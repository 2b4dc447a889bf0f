/*
 * Keeps one ImageView and two TextViews as public final fields, which a subclass sets through the
 * constructor, and offers a second accessor for the image.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractThreeViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public AbstractThreeViewBinding(Object component, View rootView, int localFieldCount,
                                       ImageView imageView,
                                       TextView titleText,
                                       TextView subtitleText) {
        super(component, rootView, localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The row's image is the arrow at its end (item_mine_rv_adapter).
     */
    @NonNull
    public ImageView getIvItemArrow() {
        // Returns the imageView field itself, so both names reach the same view object and a
        // change made through one shows through the other.
        return imageView;
    }
}
