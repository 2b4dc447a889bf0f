/*
 * Binds a layout with a ConstraintLayout root, a GradientTextView and a TextView by collecting the
 * views with mapBindings and passing them, cast, to the superclass constructor. The rest keeps a
 * dirty flag under this object's lock: it is set to 1 on invalidation and cleared by
 * executeBindings, which writes no view.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cn.xs.tool.view.GradientTextView;
import com.sirenroomps.player.R;

public class GradientTextBinding2 extends GradientLabelBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 go to the listed ids and slot 0 to the root, giving the 3-slot array
        // requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qup, 1);
        sViewsWithIds.put(R.id.wut, 2);
    }

    public GradientTextBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private GradientTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 fills the TextView parameter and slot 1 the GradientTextView one; rootLayout,
        // whose binding tag is cleared next, is a superclass field.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[2],
                (GradientTextView) bindings[1]);

        // views
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
