package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Abstract holder for the ad prompt dialog (dialog_prompt): the frame the native ad is shown in,
 * the progress shown until it loads, and the close button that PromptDialogFragment wires once
 * the ad is up.
 */
public abstract class PromptDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final ImageView cancelButton;

    public PromptDialogBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout contentFrame, ProgressBar loading, ImageView cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.loading = loading;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PromptDialogBinding>inflateInternal(inflater, R.layout.dialog_prompt, root, attachToRoot, component);
    }
}
