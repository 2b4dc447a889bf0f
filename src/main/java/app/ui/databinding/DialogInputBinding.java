/*
 * Binds the rdi layout's input field, divider and confirm button by id through ViewIdBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of rdi, the search input (com.lanrolin.input.InputActivity). */
public class DialogInputBinding extends ViewIdBinding {
    @NonNull
    public final EditText inputField;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View confirmButton;

    public DialogInputBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, R.id.input_field, R.id.divider_view, R.id.confirm_button);
        // Each view(i) index follows the position of its id in the super call, so reordering the
        // ids means reordering these indices too.
        inputField = view(0);
        dividerView = view(1);
        confirmButton = view(2);
    }
}
