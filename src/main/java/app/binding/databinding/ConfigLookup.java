/*
 * Abstract binding of the web_page layout, holding the web view, the retry text and a nullable
 * view model. Its static inflate and bindView go through ViewDataBinding with the default
 * component, and ConfigLookupImpl does the actual view lookup. Subclasses must store the model in
 * setViewModel, since getViewModel only returns the protected field.
 */
package app.binding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.webview.WebViewModel;

import com.sirenroomps.player.R;

/**
 * Binding of web_page, the in-app web page (app.binding.webview.WebPageFragment): the web view, the retry
 * text that reloads the page, and the page's view model.
 */
public abstract class ConfigLookup extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView primaryTag;

    @Nullable
    protected WebViewModel mViewModel;

    /**
     * The retry text comes before the web view here, and ConfigLookupImpl casts and passes its
     * slots 2 and 1 in that order; the two must stay matched.
     */
    public ConfigLookup(Object _bindingComponent, View _root, int _localFieldCount,
        TextView primaryTag, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryTag = primaryTag;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable WebViewModel viewModel);

    @Nullable
    public WebViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ConfigLookup inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return ViewDataBinding.<ConfigLookup>inflateInternal(inflater, R.layout.web_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConfigLookup bindView(@NonNull View view) {
        return (ConfigLookup) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.web_page);
    }
}
