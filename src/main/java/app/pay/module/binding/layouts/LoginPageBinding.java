/*
 * Binds the login page. The constructor maps the inflated tree into 8 slots: the root
 * ConstraintLayout in slot 0, and the back button, title, logo, login row, terms text, terms row
 * and tick icon in slots 1 to 7, in the order of sViewsWithIds. It casts those seven views to the
 * types LoginGrantBinding expects. No variables are bound, so the dirty flag only records whether
 * a rebind is due.
 */
package app.pay.module.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.pay.binding.login.LoginGrantBinding;
import com.cynovia.BackButtonView;

import com.sirenroomps.player.R;

/**
 * Binding of q3s, fragment_login_page (LoginGrantBinding): back button, app name, logo, the WeChat login
 * button, the terms text and the terms row with its tick icon.
 */
public class LoginPageBinding extends LoginGrantBinding {
    /**
     * Slot numbers here must line up with the casts in the private constructor. Moving an id to
     * another slot would pass the wrong view to a LoginGrantBinding field, or fail with a
     * ClassCastException.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending until its first execute.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.logo_image, 3);
        sViewsWithIds.put(R.id.ll_login, 4);
        sViewsWithIds.put(R.id.protocol_text, 5);
        sViewsWithIds.put(R.id.ll_protocol, 6);
        sViewsWithIds.put(R.id.icon, 7);
    }

    public LoginPageBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 8 slots cover the root and the seven ids; null means the layout has no includes.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds));
    }

    private LoginPageBinding(DataBindingComponent component, View view, Object[] bindings) {
        // 0 local fields, because this layout observes nothing.
        super(component, view, 0, (BackButtonView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (ImageView) bindings[7]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        // Leaves flag 1 set and asks for a rebind; executeBindings later resets the flag to 0.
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
        // No observed fields exist, so no change can make this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
