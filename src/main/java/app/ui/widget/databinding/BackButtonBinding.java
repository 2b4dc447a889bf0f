package app.ui.widget.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the back button layout (epj) that BackButtonView inflates into itself: its
 * one icon. The Impl is app.binding2.layout.LayoutBinder3, which app.binding2.BindingMapper
 * returns for epj.
 */
public abstract class BackButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backIcon;

    public BackButtonBinding(Object bindingComponent, View root, int localFieldCount, ImageView backIcon) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
    }
}
