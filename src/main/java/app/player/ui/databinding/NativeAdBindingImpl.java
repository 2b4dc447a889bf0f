/*
 * Binds the ad card. The public constructor maps the inflated tree into 8 slots: the root
 * FrameLayout in slot 0, and media, icon, title, description, logo, close and animation views in
 * slots 1 to 7, in the order of sViewsWithIds. The private constructor passes slots 1 to 7 to
 * NativeAdBinding, keeps the root, attaches itself to the root view and marks itself dirty. With
 * no variables, later bind calls only move the dirty flag.
 */
package app.player.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sirenroomps.player.R;

public class NativeAdBindingImpl extends NativeAdBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Set in the constructor rather than here, but it holds -1 before invalidateAll runs, as the
     * other bindings do.
     */
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.native_ad_media, 1);
        sViewsWithIds.put(R.id.native_ad_icon, 2);
        sViewsWithIds.put(R.id.native_ad_title, 3);
        sViewsWithIds.put(R.id.native_ad_desc, 4);
        sViewsWithIds.put(R.id.native_ad_logo, 5);
        sViewsWithIds.put(R.id.native_ad_close, 6);
        sViewsWithIds.put(R.id.native_ad_animation, 7);
    }

    public NativeAdBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 8 slots cover the root and the seven mapped ids; no included layouts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds));
    }

    private NativeAdBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The casts must match each id's slot; a mismatch throws ClassCastException while the card
        // is created.
        super(component, view, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (LottieAnimationView) bindings[7]);
        // Assigned after super returns, since the field cannot be written before the superclass
        // constructor runs.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        // Leaves flag 1 and requests a rebind; executeBindings clears it.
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
        // The card observes no fields, so this always answers false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is accepted and its value dropped.
        return true;
    }
}
