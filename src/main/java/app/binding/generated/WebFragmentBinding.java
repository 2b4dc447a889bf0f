/*
 * Binding type for web_title that callers hold. The toolbar reference is set once in the
 * constructor, and two static entry points create instances: inflate builds a fresh view tree from
 * web_title, and bindView wraps a view already inflated from it. Both use the default
 * DataBindingComponent.
 */
package app.binding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Binding of web_title, the web screen's title bar (app.binding.webview.WebFragment): its toolbar.
 */
public abstract class WebFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    public WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @NonNull
    public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WebFragmentBinding>inflateInternal(inflater, R.layout.web_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view for data binding.
     */
    public static WebFragmentBinding bindView(@NonNull View view) {
        // The concrete object comes from the mapper registered for web_title, which builds a
        // WebFragmentBindingImpl, so the cast holds for a view inflated from that layout.
        return (WebFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.web_title);
    }
}
