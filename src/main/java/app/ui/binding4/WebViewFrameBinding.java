/*
 * Binds a FrameLayout root that contains one WebView; there are no binding variables, so the
 * dirty-flag cycle only tracks whether a rebind is pending.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sirenroomps.player.R;

public class WebViewFrameBinding extends AbstractWebBinding {

    @NonNull
    public final FrameLayout rootView;

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The web view sits at binding index 1
        viewIds.put(R.id.m4b, 1);
    }

    /**
     * Starts at -1, so hasPendingBindings is true even before invalidateAll runs.
     */
    public long mDirtyFlags = -1;

    public WebViewFrameBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills two slots: slot 0 holds the root FrameLayout, and slot 1 holds the
        // view found through viewIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, null, viewIds));
    }

    private WebViewFrameBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (WebView) objArr[1]);
        this.rootView = (FrameLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only clears the
            // pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }
}
