// View binding for res/layout/native_ad_compact.xml (the app's view-binding classes are not in the recovered sources).
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sirenroomps.player.R;

/**
 * Binds the compact ad layout. It adds no views of its own, so every field comes from
 * NativeAdSlotBinding, which throws if any of the six shared ids is missing.
 */
public final class AdCompactBinding extends NativeAdSlotBinding {
    private AdCompactBinding(@NonNull View rootView) {
        super(rootView);
    }

    @NonNull
    public static AdCompactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Same inflate-then-bind path as the other slot bindings, with the compact layout id.
        return bind(inflateRoot(inflater, R.layout.native_ad_compact, parent, attachToParent));
    }

    @NonNull
    public static AdCompactBinding bind(@NonNull View rootView) {
        return new AdCompactBinding(rootView);
    }
}
