/*
 * Binds the wwx layout to a single empty view, found through ViewIdBinding by the one id passed to
 * super.
 */
package app.ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of wwx, the content host (app.ui.host.HostFragment). */
public class CacheStore extends ViewIdBinding {
    @NonNull
    public final View emptyView;

    public CacheStore(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, R.id.empty_view);
        // Index 0 is the first and only id given to super.
        emptyView = view(0);
    }
}
