/*
 * Abstract binding that stores three image views as final fields, in constructor order, after
 * ViewDataBinding takes the root view.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarIconsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final ImageView iconThird;

    /**
     * The views arrive already found; this constructor does no lookup.
     */
    public ToolbarIconsBinding(Object bindingComponent, View rootLayout, int localFieldCount, ImageView iconFirst, ImageView iconSecond, ImageView iconThird) {
        super(bindingComponent, rootLayout, localFieldCount);
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
    }
}
