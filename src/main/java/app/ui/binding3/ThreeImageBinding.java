/*
 * Binds a layout of three ImageViews under a root ConstraintLayout and passes them to
 * ToolbarIconsBinding. One dirty bit marks a pending rebind, and with no variables or observed
 * fields, executeBindings only clears it.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ThreeImageBinding extends ToolbarIconsBinding  {

    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        // Uses slots 1 to 3; slot 0 is the root, so mapBindings gets an array size of 4.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.sirenroomps.player.R.id.paf, 1);
        viewIds.put(com.sirenroomps.player.R.id.wrl, 2);
        viewIds.put(com.sirenroomps.player.R.id.k60, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ThreeImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }
    private ThreeImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass as 1, 3, 2: the view in slot 3 (R.id.k60) is the second
        // argument and slot 2 (R.id.wrl) is the third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, narrowing them to 0x1 before
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // 0x1 is the only bit this binding sets, so any nonzero value means a rebind is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
