/*
 * Data binding for a layout whose root ConstraintLayout holds two FrameLayouts and a ProgressBar;
 * it has no variables, so executing bindings only clears a dirty flag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

public class AdLayoutBinding extends BindingBase {

    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array: slots 1 and 3 hold FrameLayouts, slot 2 the
     * ProgressBar, and slot 0 the root, which is why mapBindings is given 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so that a new binding reports pending work; any nonzero value means dirty.
     */
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.hqt, 1);
        sViewsWithIds.put(R.id.ywv, 2);
        sViewsWithIds.put(R.id.tzw, 3);
    }

    /** @param bindingComponent The bindings to the layout components. */
    public AdLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private AdLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout) bindings[3], (FrameLayout) bindings[1], (ProgressBar) bindings[2], (ConstraintLayout) bindings[0]);
        // Clears the root's tag before setRootTag tags the view; invalidateAll then schedules the
        // first rebind.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
