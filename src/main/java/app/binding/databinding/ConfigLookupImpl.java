/*
 * Concrete binding of web_page. The static table gives the web view slot 1 and the retry text slot
 * 2, mapBindings fills a three-slot array with the root frame in slot 0, and the private
 * constructor passes them on in the order ConfigLookup takes. The view model is stored but not
 * read in executeBindings, which only clears the dirty flag.
 */
package app.binding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.webview.WebViewModel;

import com.sirenroomps.player.R;

/** Binding of web_page (ConfigLookup): the web view in slot 1, the retry text in slot 2. */
public class ConfigLookupImpl extends ConfigLookup {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_page_view, 1);
        sViewsWithIds.put(R.id.web_page_retry, 2);
    }

    public ConfigLookupImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private ConfigLookupImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[2], (WebView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        // Marks the binding dirty (flag 1) and requests a rebind, so hasPendingBindings stays true
        // until executeBindings sets the flag to 0.
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable WebViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any WebViewModel is stored, whatever the variableId, and the call returns true; any
        // other value, including null, returns false and keeps the current model.
        if (value instanceof WebViewModel) {
            setViewModel((WebViewModel) value);
            return true;
        }
        return false;
    }
}
