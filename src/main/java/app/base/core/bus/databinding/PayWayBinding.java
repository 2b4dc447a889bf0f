/*
 * Declares the views of one pay-method row for data binding. The class is abstract, so a subclass
 * finds these views in the inflated layout and passes them in; the constructor stores them as
 * final fields, and the ViewDataBinding base holds the root.
 */
package app.base.core.bus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for one pay-method row (view_pay): the row, its icon, its name and the
 * selection mark.
 */
public abstract class PayWayBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llPayRoot;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivSelect;

    public PayWayBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout llPayRoot,
            ImageView ivIcon, TextView tvName, ImageView ivSelect) {
        super(bindingComponent, root, localFieldCount);
        this.llPayRoot = llPayRoot;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.ivSelect = ivSelect;
    }
}
