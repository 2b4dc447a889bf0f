package app.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Binding of nvq, the fragment container with a title bar (ContainerTitleActivity): the toolbar
 * and the frame the routed fragment is placed in.
 */
public abstract class ContainerTitleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    public ContainerTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @NonNull
    public static ContainerTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ContainerTitleBinding>inflateInternal(inflater, R.layout.nvq, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view for data binding.
     */
    public static ContainerTitleBinding bindView(@NonNull View view) {
        return (ContainerTitleBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nvq);
    }
}
