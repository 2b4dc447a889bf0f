/*
 * Abstract binding for the privacy confirmation layout. The constructor receives twelve views in
 * mapped-slot order but keeps only six as public fields: the agree and cancel buttons, the check
 * box and the three numbered text views. The other six arguments are accepted and dropped.
 */
package app.databinding.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class PrivacyConfirmBinding extends ViewDataBinding {
   public static final int NO_DIRTY = 0;
   @NonNull
   public final Button agreeButton;
   @NonNull
   public final Button cancelButton;
   @NonNull
   public final CheckBox checkBox;
   @NonNull
   public final TextView textOne;
   @NonNull
   public final TextView textThree;
   @NonNull
   public final TextView textTwo;

   /**
    * Parameter order must match the casts in PrivacyConfirmBindingImpl, which pass slots 12, 6, 4,
    * 7, 8, 9, 10, 11, 5, 3, 2 and 1 in turn.
    */
   public PrivacyConfirmBinding(Object bindingComponent, View root, int localFieldCount, Button agreeButton, CheckBox checkBox, ConstraintLayout contentLayout, TextView agreementText, TextView textOne, TextView hintText, TextView textTwo, Button cancelButton, LinearLayout buttonLayout, TextView textThree, TextView refTitle, NestedScrollView scrollView) {
      super(bindingComponent, root, localFieldCount);
      this.agreeButton = agreeButton;
      this.checkBox = checkBox;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.cancelButton = cancelButton;
      this.textThree = textThree;
   }
}
