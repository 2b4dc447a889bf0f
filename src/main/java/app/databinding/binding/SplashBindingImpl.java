/*
 * Concrete binding for the fragment_splash layout, returned by the mapper for a root tagged for
 * that layout. mapBindings fills a six-slot array, with the root in slot 0 and the five child
 * views placed by id. The private constructor hands slots 2, 1, 5, 3 and 4 to the superclass in
 * its parameter order. No variables exist, so executeBindings only clears the dirty flag that
 * invalidateAll sets.
 */
package app.databinding.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

public class SplashBindingImpl extends SplashBinding {
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;
   @NonNull
   public final ConstraintLayout mboundView0;

   static {
      sViewsWithIds.put(R.id.splash_content, 1);
      sViewsWithIds.put(R.id.splash_image, 2);
      sViewsWithIds.put(R.id.splash_title, 3);
      sViewsWithIds.put(R.id.splash_message, 4);
      sViewsWithIds.put(R.id.progress_bar, 5);
   }

   public SplashBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
      // The 6 slots are the root plus the five ids registered above. An id added to that table
      // needs this count raised, or its slot falls outside the array.
      this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
   }

   // Maps the views once and hands the result to the superclass constructor.
   private SplashBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, 0, (ImageView)bindings[2], (LinearLayout)bindings[1], (ProgressBar)bindings[5], (TextView)bindings[3], (TextView)bindings[4]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (ConstraintLayout)bindings[0];
      this.mboundView0.setTag(null);
      this.setRootTag(view);
      // This runs last so that the fields and the root tag are in place before the first rebind is
      // requested.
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
