package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Binding of activity_toolbar (ToolbarActivity): the included title bar (bhl, ToolbarLayoutBinding)
 * and the frame the hosted fragment is placed in.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    public LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, ToolbarLayoutBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @NonNull
    public static LayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LayoutBinding>inflateInternal(inflater, R.layout.activity_toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view for data binding.
     */
    public static LayoutBinding bindView(@NonNull View view) {
        return (LayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_toolbar);
    }
}
