/*
 * Binds a list item laid out with a root LinearLayout, a second LinearLayout, an ImageView and
 * four TextViews. mapBindings fills a seven-slot array, and the private constructor casts each
 * slot into AbstractSevenViewBinding's fields. A dirty flag under this object's lock then tracks
 * whether a rebind is pending; no variable feeds any view.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sirenroomps.player.R;

public class ItemListBinding extends AbstractSevenViewBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 6 come from these ids and slot 0 is the root, hence the count of 7 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.d22, 1);
        sViewsWithIds.put(R.id.k60, 2);
        sViewsWithIds.put(R.id.cuo, 3);
        sViewsWithIds.put(R.id.a9s, 4);
        sViewsWithIds.put(R.id.t6l, 5);
        sViewsWithIds.put(R.id.km_, 6);
    }

    public ItemListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes leftLayout and slot 1 becomes rightLayout; the TextViews take
        // slots 5, 6, 3 and 4 as title, subtitle, detail and footer.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[0],
                (LinearLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[3],
                (TextView) bindings[4]);

        // views
        this.leftLayout.setTag(null);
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
        // Any variable id is accepted and reported as set, but nothing is stored.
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
