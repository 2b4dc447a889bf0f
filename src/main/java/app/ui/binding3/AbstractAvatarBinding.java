/*
 * Holds the views of an avatar layout as public final fields: a ShapeableImageView, two ImageViews
 * and three TextViews. A subclass resolves the views and passes them to this constructor in a
 * fixed order. Nothing here writes to them.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AbstractAvatarBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    /**
     * Values are stored by position, so a subclass that swaps the two ImageView arguments, or any
     * two TextView arguments, still compiles but binds each view to the wrong field.
     */
    public AbstractAvatarBinding(Object component, View rootView, int localFieldCount,
                                    ShapeableImageView avatarImage,
                                    ImageView badgeImage,
                                    ImageView statusImage,
                                    TextView nameText,
                                    TextView subtitleText,
                                    TextView detailText) {
        super(component, rootView, localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.statusImage = statusImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
}
