package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the permission dialog layout: a text, the cancel and grant buttons and their
 * container. FourTextViewBinding is the concrete class the mapper creates.
 */
public abstract class LayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvGrant;
    @NonNull
    public final ConstraintLayout viewContainer;

    public LayoutBindingBase(Object bindingComponent, View root, int localFieldCount, TextView tvCancel,
                             TextView tvContent, TextView tvGrant, ConstraintLayout viewContainer) {
        super(bindingComponent, root, localFieldCount);
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvGrant = tvGrant;
        this.viewContainer = viewContainer;
    }
}
