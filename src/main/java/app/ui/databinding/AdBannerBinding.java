// View binding for res/layout/native_ad_banner.xml (the app's view-binding classes are not in the recovered sources).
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

import com.sirenroomps.player.R;

/**
 * Binds the banner ad layout. The six shared ad views come from the checked lookups in
 * NativeAdSlotBinding, and the row-specific views below are found here.
 */
public final class AdBannerBinding extends NativeAdSlotBinding {
    // The player list's banner row (QosAdapter) binds these views of the same layout.
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View rootLayout;

    @NonNull
    public final View borderView;

    /**
     * Unlike the shared views, these six are found with plain findViewById and no check, so a
     * layout lacking one of the ids leaves that field null instead of throwing.
     */
    private AdBannerBinding(@NonNull View rootView) {
        super(rootView);
        container = rootView.findViewById(R.id.container);
        containerLayout = rootView.findViewById(R.id.container_layout);
        coverImage = rootView.findViewById(R.id.cover_image);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
        this.rootLayout = rootView.findViewById(R.id.root_layout);
        borderView = rootView.findViewById(R.id.border_view);
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates the banner layout and adds it to parent only when attachToParent is true, in
        // which case parent must be non-null. It then binds the root.
        return bind(inflateRoot(inflater, R.layout.native_ad_banner, parent, attachToParent));
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View rootView) {
        return new AdBannerBinding(rootView);
    }
}
