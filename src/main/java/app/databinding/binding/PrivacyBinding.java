/*
 * Abstract data-binding base for the privacy dialog layout, holding four non-null view references
 * that the constructor sets once and callers read directly. Both static inflate methods end in
 * ViewDataBinding.inflateInternal with the dialog_privacy layout; the three-argument form only
 * supplies DataBindingUtil's default binding component.
 */
package app.databinding.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cn.xs.tool.view.GradientTextView;

public abstract class PrivacyBinding extends ViewDataBinding {
   public static final int NO_DIRTY = 0;
   @NonNull
   public final TextView cancelText;
   @NonNull
   public final TextView confirmText;
   @NonNull
   public final TextView contentText;
   @NonNull
   public final GradientTextView gradientTitle;

   /**
    * The argument order (title, content, confirm, cancel) differs from the field declaration
    * order. PrivacyBindingImpl passes its mapped views in exactly this order, so reordering these
    * parameters means changing its casts too.
    */
   public PrivacyBinding(Object bindingComponent, View root, int localFieldCount, GradientTextView gradientTitle, TextView contentText, TextView confirmText, TextView cancelText) {
      super(bindingComponent, root, localFieldCount);
      this.gradientTitle = gradientTitle;
      this.contentText = contentText;
      this.confirmText = confirmText;
      this.cancelText = cancelText;
   }

   @NonNull
   public static PrivacyBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   /**
    * Inflates dialog_privacy through the data-binding mapper, which builds a PrivacyBindingImpl.
    */
   @NonNull
   public static PrivacyBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
      return ViewDataBinding.<PrivacyBinding>inflateInternal(inflater, com.sirenroomps.player.R.layout.dialog_privacy, root, attachToRoot, component);
   }
}
