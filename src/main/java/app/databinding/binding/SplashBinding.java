/*
 * Abstract binding for the splash fragment layout. Of the five views the constructor receives,
 * only the progress bar is stored; the image, content layout, title and message arguments are
 * dropped.
 */
package app.databinding.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {
   public static final int NO_DIRTY = 0;
   @NonNull
   public final ProgressBar progressBar;

   public SplashBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, LinearLayout contentLayout, ProgressBar progressBar, TextView titleText, TextView messageText) {
      super(bindingComponent, root, localFieldCount);
      this.progressBar = progressBar;
   }
}
