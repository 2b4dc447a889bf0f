package app.databinding.headbg.view;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the shared page-header background (view_common_head_bg). The layout has no
 * views with ids, so it adds no fields.
 */
public abstract class HeadBgBaseBinding extends ViewDataBinding {
    public HeadBgBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
