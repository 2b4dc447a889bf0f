/*
 * Binds a layout with a ConstraintLayout root, a TabLayout, a plain View and a ViewPager2. The
 * public constructor collects them into a four-slot array with mapBindings, and the private one
 * casts slots 1 to 3 into the superclass and keeps slot 0 as rootLayout. Afterwards, only a dirty
 * flag under this object's lock changes.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sirenroomps.player.R;

public class TabPagerBinding extends TabPagerBindingBase {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id maps to slot 1, 2 or 3; slot 0 is the root, so mapBindings is asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pza, 1);
        sViewsWithIds.put(R.id.pk_, 2);
        sViewsWithIds.put(R.id.r_9, 3);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TabPagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The TabLayout comes from slot 3, the plain View from slot 2 and the ViewPager2 from slot
        // 1.
        super(bindingComponent, root, 0, (TabLayout) bindings[3], (View) bindings[2], (ViewPager2) bindings[1]);

        // views
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        // Clears the flags only; no view is written, since nothing is bound to a variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
