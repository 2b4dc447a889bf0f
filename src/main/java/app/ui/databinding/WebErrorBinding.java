package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of web_error, the browser page's load-error view included in hkx (ConfigLookup.errorInclude).
 */
public abstract class WebErrorBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout errorRoot;

    public WebErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout errorRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorRoot = errorRoot;
    }
}
