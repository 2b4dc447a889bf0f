/*
 * Binds an avatar layout: a ConstraintLayout root, a ShapeableImageView, two ImageViews and three
 * TextViews. The public constructor gathers them into a seven-slot array with mapBindings. The
 * private one casts slots 1 to 6 into AbstractAvatarBinding's fields and keeps slot 0 here, and a
 * dirty flag under this object's lock then marks pending rebinds.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.sirenroomps.player.R;

public class ShapeAvatarBinding extends AbstractAvatarBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The ids fill slots 1 to 6 and the root takes slot 0, giving the 7 slots asked for below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.paf, 1);
        sViewsWithIds.put(R.id.wrl, 2);
        sViewsWithIds.put(R.id.k60, 3);
        sViewsWithIds.put(R.id.ecm, 4);
        sViewsWithIds.put(R.id.toz, 5);
        sViewsWithIds.put(R.id.sh2, 6);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ShapeAvatarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ShapeAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the avatar, slot 3 the badge and slot 2 the status image; the TextViews take
        // slot 4 as name, slot 6 as subtitle and slot 5 as detail.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (ImageView) bindings[3],
                (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5]);

        // views
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the flags to 1 leaves hasPendingBindings true until executeBindings resets them
        // to 0.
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
