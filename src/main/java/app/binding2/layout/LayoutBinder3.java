/*
 * Concrete BackButtonBinding for the epj layout, built through BackButtonBinderMapper's
 * constructor reference. The tree maps into two slots, the root FrameLayout in 0 and the back_icon
 * ImageView in 1, and slot 1 goes to the BackButtonBinding constructor. After that it runs the
 * same dirty-flag cycle as the other bindings: it is marked dirty, a rebind is requested, and
 * executeBindings clears the flag because no variables are bound.
 */
package app.binding2.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.widget.databinding.BackButtonBinding;

import com.sirenroomps.player.R;

/**
 * Impl of BackButtonBinding for layout epj (BackButtonView).
 */
public class LayoutBinder3 extends BackButtonBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.back_icon, 1);
    }

    public LayoutBinder3(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private LayoutBinder3(DataBindingComponent component, View view, Object[] bindings) {
        // A missing back_icon leaves slot 1 null, which the cast lets through to the super
        // constructor.
        super(component, view, 0, (ImageView) bindings[1]);
        this.mDirtyFlags = -1L;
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
        // Returns true for any id without storing the value.
        return true;
    }
}
