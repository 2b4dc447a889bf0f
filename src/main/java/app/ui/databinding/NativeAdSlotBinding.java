// The views shared by the three native-ad slot layouts (native_ad_banner, native_ad_compact, native_ad_square),
// which hold the same ids; each layout's view binding extends this (view-binding classes are not in the recovered sources).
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

/**
 * Holds the six views every native ad slot layout shares, plus the inflate and lookup helpers its
 * subclasses use. Subclasses add their own views and their own static inflate and bind methods.
 */
public abstract class NativeAdSlotBinding implements ViewBinding {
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

    protected NativeAdSlotBinding(@NonNull View rootView) {
        // The cast requires each slot layout's root to be a FrameLayout; any other root throws
        // ClassCastException here.
        this.rootView = (FrameLayout) rootView;
        this.title = require(rootView, R.id.title);
        this.actionButton = require(rootView, R.id.action_button);
        this.mediaContainer = require(rootView, R.id.media_container);
        this.logo = require(rootView, R.id.logo);
        this.mark = require(rootView, R.id.mark);
        this.closeButton = require(rootView, R.id.close_button);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    protected static View inflateRoot(@NonNull LayoutInflater inflater, int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the parent's layout params on the root and
        // returns the root itself. Adding it afterwards needs a non-null parent.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return root;
    }

    @NonNull
    private static <T extends View> T require(@NonNull View rootView, int id) {
        // Searches the root's children for the id. When the view is missing, the resource name
        // goes into the exception, so a layout without action_button fails with a message naming
        // that id.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
