package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.sdk.core.databinding.PageLoaderBinding;

/**
 * The ad page loader's binding (layout eta) as its implementation {@link AdLayoutBinding} names it: the page
 * loader's frame and progress ({@link PageLoaderBinding}, as PageLoaderActivity names it) in a root layout.
 */
public abstract class BindingBase extends PageLoaderBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    protected BindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout adFrame,
            FrameLayout container, ProgressBar progress, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount, container, progress);
        this.rootLayout = rootLayout;
    }
}
