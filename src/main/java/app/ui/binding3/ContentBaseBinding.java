/*
 * Abstract binding base that only forwards the component, root view and observed-field count to
 * ViewDataBinding.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBaseBinding extends ViewDataBinding {
    public ContentBaseBinding(Object bindingComponent, View rootLayout, int localFieldCount) {
        super(bindingComponent, rootLayout, localFieldCount);
    }
}
