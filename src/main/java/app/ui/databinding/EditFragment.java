/*
 * A view binding for the q78 layout that exposes its one news container view, looked up by id
 * through ViewIdBinding.
 */
package app.ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of q78, the news tab (app.news.widget.NewsTabFragment). */
public class EditFragment extends ViewIdBinding {
    @NonNull
    public final View newsContainer;

    public EditFragment(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, R.id.news_container);
        // Index 0 matches the single id passed to super.
        newsContainer = view(0);
    }
}
