/*
 * Abstract binding with no fields; its constructor hands the component, root and observed-field
 * count straight to ViewDataBinding.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBaseBinding extends ViewDataBinding {
    public SimpleBaseBinding(Object bindingComponent, View rootLayout, int localFieldCount) {
        super(bindingComponent, rootLayout, localFieldCount);
    }
}
