/*
 * Data-binding implementation for the bhl title bar layout, which has no variables. mapBindings
 * yields two slots: the root LinearLayout in slot 0 and the toolbar in slot 1, as sViewsWithIds
 * maps it. Both go to ToolbarLayoutBinding's constructor, and the class otherwise keeps only a
 * dirty flag that invalidateAll sets to 1 and executeBindings resets to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Binding of bhl (ToolbarLayoutBinding): the root LinearLayout and its toolbar.
 */
public class LayoutBinding15 extends ToolbarLayoutBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar_layout_toolbar, 1);
    }

    public LayoutBinding15(@Nullable DataBindingComponent component, @NonNull View view) {
        // The slot count of 2 is the highest index in sViewsWithIds, 1, plus one, so the toolbar's
        // slot fits in the array.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private LayoutBinding15(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (LinearLayout) bindings[0], (Toolbar) bindings[1]);
        // containerLayout is the root from slot 0, set by the super constructor; its tag is
        // cleared after mapping.
        this.containerLayout.setTag(null);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
