/*
 * Declares the ad card's views as final fields, set once by the constructor from the subclass that
 * maps the layout. Its static inflate methods build the card from layout w23. The short form uses
 * the default binding component; both end in ViewDataBinding.inflateInternal, which inflates the
 * layout and returns the binding made for it.
 */
package app.player.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sirenroomps.player.R;

/**
 * Abstract holder for the prompt dialog's native-ad card (w23): media, icon, title, description,
 * ad logo, close button and the looping animation that NativeAdTemplate starts.
 */
public abstract class NativeAdBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final ImageView closeView;
    /**
     * Lottie view for the card's animation; this class does not play it.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * localFieldCount is passed straight to ViewDataBinding; the views arrive already cast by the
     * implementation.
     */
    public NativeAdBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout mediaContainer, ImageView iconView, TextView titleView, TextView descView, ImageView logoView, ImageView closeView, LottieAnimationView animationView) {
        super(bindingComponent, root, localFieldCount);
        this.mediaContainer = mediaContainer;
        this.iconView = iconView;
        this.titleView = titleView;
        this.descView = descView;
        this.logoView = logoView;
        this.closeView = closeView;
        this.animationView = animationView;
    }

    @NonNull
    public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component that DataBindingUtil holds as default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal creates the binding through the mapper registered for R.layout.w23. The
        // result is cast to NativeAdBinding, so that mapper must produce a NativeAdBinding
        // subclass. With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<NativeAdBinding>inflateInternal(inflater, R.layout.w23, root, attachToRoot, component);
    }
}
