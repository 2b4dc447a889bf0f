// View binding for res/layout/native_ad_banner.xml (the app's view-binding classes are not in the recovered sources).
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sirenroomps.player.R;

public final class AdBannerBinding extends NativeAdSlotBinding {
    private AdBannerBinding(@NonNull View rootView) {
        super(rootView);
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.native_ad_banner, parent, attachToParent));
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View rootView) {
        return new AdBannerBinding(rootView);
    }
}
