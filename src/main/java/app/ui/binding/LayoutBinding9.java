/*
 * Data-binding implementation for the nvq layout, a LinearLayout root holding a toolbar and a
 * frame, with no variables. mapBindings fills three slots following sViewsWithIds: the root in 0,
 * the toolbar in 1 and the frame in 2. The constructor hands the frame and toolbar on to
 * ContainerTitleBinding. A single dirty flag tracks pending work, and executeBindings only clears
 * it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.ui.databinding.ContainerTitleBinding;

import com.sirenroomps.player.R;

/**
 * Binding of nvq (ContainerTitleBinding): the toolbar and the fragment frame under it.
 */
public class LayoutBinding9 extends ContainerTitleBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true until the first
     * executeBindings; invalidateAll later sets it to 1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.container_title_toolbar, 1);
        sViewsWithIds.put(R.id.container_title_frame, 2);
    }

    public LayoutBinding9(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private LayoutBinding9(DataBindingComponent component, View view, Object[] bindings) {
        // ContainerTitleBinding takes the frame before the toolbar, so the slots go in as 2 and
        // then 1.
        super(component, view, 0, (FrameLayout) bindings[2], (Toolbar) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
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
        return true;
    }
}
