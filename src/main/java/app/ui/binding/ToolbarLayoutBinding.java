/*
 * Abstract binding for layout R.layout.bhl that exposes its LinearLayout container and Toolbar as
 * final fields. The non-deprecated inflate and bindView overloads fill in DataBindingUtil's
 * default component and forward to the deprecated ones. Those overloads pass the layout id to
 * ViewDataBinding's inflateInternal or bind. Subclasses hand the located views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Subclasses pass views already found in the hierarchy; both fields are set once here and
     * never reassigned.
     */
    public ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout containerLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.toolbar = toolbar;
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload, so parent and attach behave the same in both.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view for data binding.
     */
    @Deprecated
    public static ToolbarLayoutBinding bindView(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding for R.layout.bhl; the cast assumes that binding extends this
        // class.
        return (ToolbarLayoutBinding) ViewDataBinding.bind(component, view, R.layout.bhl);
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @Deprecated
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        Object component) {
        // With no parent and attachToRoot false, the inflated view is returned detached for the
        // caller to add.
        return ViewDataBinding.<ToolbarLayoutBinding>inflateInternal(inflater, R.layout.bhl, null, false, component);
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @Deprecated
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is given and attachToRoot is true the view is added to root; otherwise it is
        // returned unattached.
        return ViewDataBinding.<ToolbarLayoutBinding>inflateInternal(inflater, R.layout.bhl, root, attachToRoot, component);
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the no-parent overload, so the view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view for data binding.
     */
    public static ToolbarLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
}
