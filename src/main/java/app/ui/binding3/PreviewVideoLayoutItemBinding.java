package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sirenroomps.player.R;

/**
 * Binding of the video preview item (item_preview_video_layout): surface, cover, controls. The
 * layout has no variables, so it only resolves views and keeps a dirty flag.
 */
public class PreviewVideoLayoutItemBinding extends AbstractPlayerBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the six mapped ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_surface, 1);
        sViewsWithIds.put(R.id.video_cover, 2);
        sViewsWithIds.put(R.id.video_controls, 3);
        sViewsWithIds.put(R.id.video_title, 4);
        sViewsWithIds.put(R.id.video_time, 5);
        sViewsWithIds.put(R.id.video_progress, 6);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public PreviewVideoLayoutItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private PreviewVideoLayoutItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[5],
                (ConstraintLayout) bindings[3], (AppCompatSeekBar) bindings[6], (SurfaceView) bindings[1]);

        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // The layout declares no variables; any id is accepted and ignored.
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
