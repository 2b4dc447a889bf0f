/*
 * Binds a layout that has no variables. The constructor gets the three TextViews from mapBindings,
 * and executeBindings has nothing to compute, so it only clears the dirty flag. mDirtyFlags is the
 * only state: invalidateAll sets it and requests a rebind, and hasPendingBindings reads it, each
 * under the instance lock.
 */
package app.main.home.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.sirenroomps.player.R;

/**
 * Binding of e25, a text feed card (app.feed.adapter.ListItemAdapter): caption, edition and title.
 */
public class SdkContainer extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, which has no
     * entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so that every bit counts as dirty until the constructor's invalidateAll sets it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView editionText;
    @NonNull
    public final TextView titleText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caption_text, 1);
        sViewsWithIds.put(R.id.edition_text, 2);
        sViewsWithIds.put(R.id.title_text, 3);
    }

    public SdkContainer(@Nullable DataBindingComponent component, @NonNull View view) {
        // 4 is the array size: the root in slot 0 plus the three mapped views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private SdkContainer(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.captionText = (TextView) bindings[1];
        this.editionText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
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
        // The layout has no observable fields, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist, so every setVariable call is refused with false.
        return false;
    }
}
