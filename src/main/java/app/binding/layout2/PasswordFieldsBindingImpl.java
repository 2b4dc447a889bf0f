/*
 * Concrete binding for the wuj password layout, built by WidgetBinderMapper for a view tagged with
 * wuj. The constructor maps the tree into eight slots: the root FrameLayout in 0, the number input
 * in 1 and the six boxes in 2 to 7. It then passes slots 1 to 7 to PasswordFieldsBinding and runs
 * the usual dirty-flag cycle. With no variables, executeBindings only clears the flag.
 */
package app.binding.layout2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

public class PasswordFieldsBindingImpl extends PasswordFieldsBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.password_input, 1);
        // Box order fixes the field each box lands in, following the super constructor's parameter
        // order: box 1, in slot 2, becomes passwordLabel, and box 6, in slot 7, becomes
        // footerText.
        sViewsWithIds.put(R.id.password_box_1, 2);
        sViewsWithIds.put(R.id.password_box_2, 3);
        sViewsWithIds.put(R.id.password_box_3, 4);
        sViewsWithIds.put(R.id.password_box_4, 5);
        sViewsWithIds.put(R.id.password_box_5, 6);
        sViewsWithIds.put(R.id.password_box_6, 7);
    }

    public PasswordFieldsBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds));
    }

    private PasswordFieldsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (EditText) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        this.mDirtyFlags = -1L;
        // A root that is not a FrameLayout fails this cast with a ClassCastException.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Returns true for any id while storing nothing.
        return true;
    }
}
