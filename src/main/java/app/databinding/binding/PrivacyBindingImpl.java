/*
 * Concrete binding for the dialog_privacy layout, built from a root view whose child views are
 * located once through ViewDataBinding.mapBindings. The layout declares no variables or
 * expressions, so the dirty-flag methods only track whether a pass is pending: invalidateAll sets
 * the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.xs.tool.view.GradientTextView;
import com.sirenroomps.player.R;

public class PrivacyBindingImpl extends PrivacyBinding {
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;
   @NonNull
   public final ConstraintLayout mboundView0;

   static {
      sViewsWithIds.put(R.id.content_text, 1);
      sViewsWithIds.put(R.id.cancel_text, 2);
      sViewsWithIds.put(R.id.gradient_title, 3);
      sViewsWithIds.put(R.id.confirm_text, 4);
   }

   public PrivacyBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
      // The array size of 5 is the root slot plus the four id slots.
      this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
   }

   // Maps the views once and hands the result to the superclass constructor.
   private PrivacyBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, 0, (GradientTextView)bindings[3], (TextView)bindings[1], (TextView)bindings[4], (TextView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (ConstraintLayout)bindings[0];
      // The root has already passed the mapper's tag check, so its layout tag is cleared before
      // setRootTag records this binding on the view.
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
      return true;
   }
}
