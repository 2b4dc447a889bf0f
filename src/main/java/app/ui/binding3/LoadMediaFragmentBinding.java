/*
 * Binding for the media picker page. The public constructor maps the tree into ten slots; the
 * private one casts each slot to its view type and passes them to ListPageBinding in that class's
 * parameter order, which is not slot order. The root ConstraintLayout is both passed up and kept
 * as rootLayout. With no variables, the dirty flag is the only state that invalidateAll,
 * executeBindings and hasPendingBindings share.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cn.xs.tool.view.StatusBarView;
import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.sirenroomps.player.R;

/**
 * Binding of the media picker page (fragment_load_media): a toolbar with back image, title and
 * two texts, and the preloading list. No variables; it only resolves views and keeps a dirty flag.
 */
public class LoadMediaFragmentBinding extends ListPageBinding {

    /**
     * Maps view id to slot index; the private constructor reads slots by these numbers.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the mapped ids take slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.load_status_bar, 1);
        sViewsWithIds.put(R.id.load_toolbar, 2);
        sViewsWithIds.put(R.id.load_back, 3);
        sViewsWithIds.put(R.id.load_title, 4);
        sViewsWithIds.put(R.id.load_subtitle_root, 5);
        sViewsWithIds.put(R.id.load_subtitle, 6);
        sViewsWithIds.put(R.id.load_subtitle_extra, 7);
        sViewsWithIds.put(R.id.load_list, 8);
        sViewsWithIds.put(R.id.load_footer, 9);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public LoadMediaFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private LoadMediaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; for example, slot 5 is passed as a
        // plain View and slot 8 as RecyclerPreloadView. A mismatch throws ClassCastException here,
        // while the binding is being built.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[2],
                (ImageView) bindings[3], (RecyclerPreloadView) bindings[8], (StatusBarView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[7],
                (View) bindings[5]);

        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping, then setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones; this resets it to 1
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag used; any nonzero value means a rebind is pending.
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
        // The layout declares no variables; any id is accepted and ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the count passed up is 0), so no change is ever handled.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

}
