/*
 * Declares the views of a browser page: an ad container, back and close buttons, a progress bar, a
 * title, a web view and an included load-error binding. It leaves the binding behaviour to a
 * subclass. Each field is set once from a constructor argument, so a subclass such as
 * LayoutBinder2 finds the views and passes them in. Both static methods go through the library
 * with the default component and the hkx layout id, so the binding they return is whatever that
 * layout's registered mapper creates.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Binding of hkx, the browser page with a banner (com.obvara.WebViewActivity). The layout is mapped by the
 * first-commit app.ui.main.databinding.LayoutBinderMapper (its binding there is LayoutBinder2, made only for a
 * root tag that is a hidden text).
 */
public abstract class ConfigLookup extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final WebErrorBinding errorInclude;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final WebView webView;

    public ConfigLookup(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer,
        ImageView backButton, ImageView closeButton, WebErrorBinding errorInclude, ProgressBar progressBar,
        TextView titleView, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.errorInclude = errorInclude;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.webView = webView;
    }

    @NonNull
    public static ConfigLookup inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return ViewDataBinding.<ConfigLookup>inflateInternal(inflater, R.layout.hkx, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConfigLookup bindView(@NonNull View view) {
        // The cast fails if the view's layout is bound to a class that is not a ConfigLookup. The
        // content mapper registers LayoutBinder2 for hkx, which extends it.
        return (ConfigLookup) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hkx);
    }
}
