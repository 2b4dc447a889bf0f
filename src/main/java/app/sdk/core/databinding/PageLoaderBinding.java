/*
 * Declares the abstract data-binding holder for layout eta. A concrete subclass passes the
 * inflated FrameLayout and ProgressBar to the constructor. The static inflate methods build a
 * binding through ViewDataBinding's internal inflation of that layout.
 */
package app.sdk.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Abstract holder for the ad page loader (layout eta): the frame the ad is shown in and the
 * progress that PageLoaderActivity hides once the ad has loaded.
 */
public abstract class PageLoaderBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ProgressBar progress;

    public PageLoaderBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progress = progress;
    }

    @NonNull
    public static PageLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default DataBindingComponent, so this overload behaves like the
        // four-argument one given that default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The binding returned is whatever the registered binder mapper creates for R.layout.eta;
        // attachToRoot follows the usual LayoutInflater rule for the given root.
        return ViewDataBinding.<PageLoaderBinding>inflateInternal(inflater, R.layout.eta, root, attachToRoot, component);
    }
}
