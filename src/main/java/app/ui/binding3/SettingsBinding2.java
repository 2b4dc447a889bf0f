/*
 * Binds a settings layout of fourteen id-tagged views under a root ConstraintLayout and passes
 * them to BottomContentBaseBinding. These are three ConstraintLayouts, four AppCompatImageViews
 * and seven TextViews. There are no variables, observed fields or includes, so one dirty bit marks
 * a pending rebind and executeBindings only clears it.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SettingsBinding2 extends BottomContentBaseBinding  {

    /**
     * Each id maps to a slot from 1 to 14 in the bindings array; slot 0 holds the root, which
     * makes the array size 15.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.sirenroomps.player.R.id.ubh, 1);
        viewIds.put(com.sirenroomps.player.R.id.hcb, 2);
        viewIds.put(com.sirenroomps.player.R.id.r5, 3);
        viewIds.put(com.sirenroomps.player.R.id.pue, 4);
        viewIds.put(com.sirenroomps.player.R.id.eke, 5);
        viewIds.put(com.sirenroomps.player.R.id.y36, 6);
        viewIds.put(com.sirenroomps.player.R.id.uel, 7);
        viewIds.put(com.sirenroomps.player.R.id.f6s, 8);
        viewIds.put(com.sirenroomps.player.R.id.op7, 9);
        viewIds.put(com.sirenroomps.player.R.id.hx2, 10);
        viewIds.put(com.sirenroomps.player.R.id.ejz, 11);
        viewIds.put(com.sirenroomps.player.R.id.jjs, 12);
        viewIds.put(com.sirenroomps.player.R.id.poq, 13);
        viewIds.put(com.sirenroomps.player.R.id.c4x, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIds));
    }
    private SettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the view
        // with id R.id.ubh lands in slot 1 and is the second argument, while slot 5 is the first.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root carried a tag for mapBindings to find it, and the tag is cleared once the view
        // is held in rootLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has set every flag bit by now; invalidateAll narrows them to 0x1
        // and requests the first rebind.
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
        // A local field count of 0 leaves no observed field whose change could mark this binding
        // dirty.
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
