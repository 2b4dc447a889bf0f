/*
 * Binds a layout with a root ConstraintLayout, a second ConstraintLayout and three TextViews. The
 * public constructor gathers the views with mapBindings and the private one casts them into the
 * superclass. After that, only a dirty flag guarded by this object changes: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sirenroomps.player.R;

public class FourTextViewBinding extends LayoutBindingBase {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each id to its slot in the array mapBindings builds; slot 0 holds the root, so
        // these ids use slots 1 to 4 and the array has 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bmz, 1);
        sViewsWithIds.put(R.id.jmz, 2);
        sViewsWithIds.put(R.id.se_, 3);
        sViewsWithIds.put(R.id.uu9, 4);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FourTextViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FourTextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2],
                (ConstraintLayout) bindings[1]);

        // views
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The field initializer set the flags to all ones before this constructor body ran;
            // this drops them to 1, and requestRebind lets the library call executeBindings later
            // to bring them to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
