// View binding for res/layout/native_ad_compact.xml (the app's view-binding classes are not in the recovered sources).
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sirenroomps.player.R;

public final class AdCompactBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView mark;

    @NonNull
    public final ImageView closeButton;

    private AdCompactBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView actionButton, @NonNull FrameLayout mediaContainer, @NonNull ImageView logo, @NonNull ImageView mark, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.title = title;
        this.actionButton = actionButton;
        this.mediaContainer = mediaContainer;
        this.logo = logo;
        this.mark = mark;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdCompactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_ad_compact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdCompactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = R.id.action_button;
        TextView actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            break missingId;
        }

        id = R.id.media_container;
        FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
        if (mediaContainer == null) {
            break missingId;
        }

        id = R.id.logo;
        ImageView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo == null) {
            break missingId;
        }

        id = R.id.mark;
        ImageView mark = ViewBindings.findChildViewById(rootView, id);
        if (mark == null) {
            break missingId;
        }

        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            break missingId;
        }

            return new AdCompactBinding((FrameLayout) rootView, title, actionButton, mediaContainer, logo, mark, closeButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
