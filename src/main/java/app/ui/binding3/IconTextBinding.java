/*
 * Abstract binding that keeps an icon view and a text view as final fields, set once after
 * ViewDataBinding takes the root.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Subclasses pass in views already found in the layout; nothing here looks them up.
     */
    public IconTextBinding(Object bindingComponent, View rootLayout, int localFieldCount, AppCompatImageView iconView, AppCompatTextView textView) {
        super(bindingComponent, rootLayout, localFieldCount);
        this.iconView = iconView;
        this.textView = textView;
    }
}
