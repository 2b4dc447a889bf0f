/*
 * Concrete binding for the dialog_privacy_confirm layout, created by the mapper once the root's
 * tag matches. The public constructor runs mapBindings to fill a thirteen-slot view array and
 * chains to the private constructor, which casts the slots into the superclass arguments and keeps
 * slot 0 as the root ConstraintLayout. With no variables declared, binding state is a single dirty
 * flag. invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it.
 */
package app.databinding.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

public class PrivacyConfirmBindingImpl extends PrivacyConfirmBinding {
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;
   @NonNull
   public final ConstraintLayout mboundView0;

   static {
      sViewsWithIds.put(R.id.scroll_view, 1);
      sViewsWithIds.put(R.id.ref_title, 2);
      sViewsWithIds.put(R.id.text_three, 3);
      sViewsWithIds.put(R.id.content_layout, 4);
      sViewsWithIds.put(R.id.button_layout, 5);
      sViewsWithIds.put(R.id.check_box, 6);
      sViewsWithIds.put(R.id.agreement_text, 7);
      sViewsWithIds.put(R.id.text_one, 8);
      sViewsWithIds.put(R.id.hint_text, 9);
      sViewsWithIds.put(R.id.text_two, 10);
      sViewsWithIds.put(R.id.cancel_button, 11);
      sViewsWithIds.put(R.id.agree_button, 12);
   }

   public PrivacyConfirmBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, sViewsWithIds));
   }

   // Maps the views once and hands the result to the superclass constructor.
   private PrivacyConfirmBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, 0, (Button)bindings[12], (CheckBox)bindings[6], (ConstraintLayout)bindings[4], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[9], (TextView)bindings[10], (Button)bindings[11], (LinearLayout)bindings[5], (TextView)bindings[3], (TextView)bindings[2], (NestedScrollView)bindings[1]);
      // The flag starts all-dirty. invalidateAll below narrows it to 1 and requests the first
      // pass, so a new binding reports pending work until executeBindings runs.
      this.mDirtyFlags = -1L;
      this.mboundView0 = (ConstraintLayout)bindings[0];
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
         // A nonzero flag means a rebind was requested but has not yet been executed.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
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
      // Accepts any id and value without storing them, since the layout binds no variables, and
      // reports true regardless.
      return true;
   }
}
