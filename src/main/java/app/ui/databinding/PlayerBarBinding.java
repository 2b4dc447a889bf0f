// View binding for res/layout/native_ad.xml (the app's view-binding classes are not in the recovered sources).
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sirenroomps.player.R;

/**
 * Binds the native_ad layout, whose seven required views are each checked in bind before the
 * binding is built. Unlike the slot bindings, it does not extend NativeAdSlotBinding and keeps its
 * own copy of the inflate-then-bind steps.
 */
public final class PlayerBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView progressMark;

    @NonNull
    public final ImageView closeButton;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private PlayerBarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull FrameLayout container, @NonNull ImageView coverImage, @NonNull ImageView progressMark, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.container = container;
        this.coverImage = coverImage;
        this.progressMark = progressMark;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the call returns the layout's own root. When
        // attachToParent is true, the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBarBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break it names the view that was
        // missing.
        int id;
        // Each lookup sets id first and breaks out on null, so the first missing view in this
        // order ends the search. When all seven are found, the return inside the block is reached.
        missingId: {
        id = R.id.root_layout;
        LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
        if (rootLayout == null) {
            break missingId;
        }

        id = R.id.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            break missingId;
        }

        id = R.id.cover_image;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
            break missingId;
        }

        id = R.id.progress_mark;
        ImageView progressMark = ViewBindings.findChildViewById(rootView, id);
        if (progressMark == null) {
            break missingId;
        }

        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            break missingId;
        }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new PlayerBarBinding((FrameLayout) rootView, rootLayout, subtitleText, titleText, container, coverImage, progressMark, closeButton);
        }
        // Reached only through a break. For example, if title_text is missing, id still holds
        // R.id.title_text and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
