package app.binding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Binding of browser_page, the titled web container (app.binding.webview.BrowserFragment): the toolbar and
 * the frame the routed web page is placed in.
 */
public abstract class BrowserBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final Toolbar toolbar;

    public BrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    /**
     * Inflates and binds a view for data binding.
     */
    @NonNull
    public static BrowserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BrowserBinding>inflateInternal(inflater, R.layout.browser_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view for data binding.
     */
    public static BrowserBinding bindView(@NonNull View view) {
        return (BrowserBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.browser_page);
    }
}
