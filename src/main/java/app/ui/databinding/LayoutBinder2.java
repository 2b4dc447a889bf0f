/*
 * The concrete binding for the hkx browser page. It gathers the page's seven views with
 * mapBindings, wraps the included load-error frame in a WebError binding, and hands them all to
 * the ConfigLookup constructor. It binds no variables or expressions, so every binding method
 * either does nothing or returns false. Neither this class nor WebError ever reports pending
 * bindings.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sirenroomps.player.R;

/** The binding of hkx (ConfigLookup), with its included load-error view (web_error, WebErrorBinding). */
public class LayoutBinder2 extends ConfigLookup {
    /**
     * Ids map to slots 1 to 7 of the mapBindings array. Slot 0 belongs to the root, which is why
     * the count below is 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hkx_ad, 1);
        sViewsWithIds.put(R.id.hkx_back, 2);
        sViewsWithIds.put(R.id.hkx_close, 3);
        sViewsWithIds.put(R.id.hkx_error, 4);
        sViewsWithIds.put(R.id.hkx_progress, 5);
        sViewsWithIds.put(R.id.hkx_title, 6);
        sViewsWithIds.put(R.id.hkx_web, 7);
    }

    public LayoutBinder2(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private LayoutBinder2(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0, (FrameLayout) views[1], (ImageView) views[2], (ImageView) views[3],
                new WebError(component, (FrameLayout) views[4]), (ProgressBar) views[5], (TextView) views[6],
                (WebView) views[7]);
        // The root's layout tag is cleared before setRootTag attaches this binding to the root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Does nothing and never requests a rebind, since there is nothing to rebind.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    /** The included web_error view's binding. */
    static final class WebError extends WebErrorBinding {
        WebError(DataBindingComponent component, FrameLayout root) {
            // The included frame is passed as both the root and the last constructor argument of
            // WebErrorBinding.
            super(component, root, 0, root);
            root.setTag(null);
        }

        @Override
        protected void executeBindings() {
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object value) {
            return false;
        }
    }
}
