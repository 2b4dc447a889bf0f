/*
 * Shared Callable whose call reads App.Holder.VALUE into an unused local and always returns the
 * MainActivity class object.
 */
package app.databinding6;

import com.nordavan.main.MainActivity;
import com.sirenroomps.player.App;

import java.util.concurrent.Callable;

public final class ClassProvider implements Callable {
   public static final ClassProvider INSTANCE = new ClassProvider();

   @Override
   public final Object call() {
      int i = App.Holder.VALUE;
      return MainActivity.class;
   }
}
