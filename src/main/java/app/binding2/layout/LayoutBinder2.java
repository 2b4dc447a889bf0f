package app.binding2.layout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout ll1, which app.binding2.BindingMapper maps. Like v23 (LayoutBinder1), nothing in the tree names
 * a view of ll1, so it binds only the root, as LayoutBinder1 does.
 */
public class LayoutBinder2 extends LayoutBinder1 {
    public LayoutBinder2(@Nullable DataBindingComponent component, @NonNull View view) {
        super(component, view);
    }
}
