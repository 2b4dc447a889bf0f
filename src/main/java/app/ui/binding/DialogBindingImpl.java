/*
 * Data-binding implementation for the sheet dialog layout, which has no variables. mapBindings
 * fills a three-slot array from the root: the root goes in slot 0, and the toolbar and frame go in
 * the slots set in sViewsWithIds. The constructor hands those views to DialogBinding. Binding
 * state is a single dirty flag that invalidateAll sets and executeBindings clears without touching
 * any view.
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

import com.sirenroomps.player.R;

/**
 * Binding of dialog_sheet (DialogBinding): the toolbar in slot 1 and the page frame in slot 2.
 */
public class DialogBindingImpl extends DialogBinding {
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending until its first executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_sheet_toolbar, 1);
        sViewsWithIds.put(R.id.dialog_sheet_container, 2);
    }

    public DialogBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private DialogBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (Toolbar) bindings[1], (FrameLayout) bindings[2]);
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
        // No observable fields are tracked, since the super call passes a local field count of 0,
        // so no change marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
