/*
 * Base data-binding class for a layout holding one WebView; it passes the root to ViewDataBinding
 * and keeps the web view in a final field.
 */
package app.ui.binding4;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebBinding extends ViewDataBinding {
    public AbstractWebBinding(Object obj, View view, int i, WebView webView) {
        super(obj, view, i);
        this.webView = webView;
    }

    @NonNull
    public final WebView webView;
}
