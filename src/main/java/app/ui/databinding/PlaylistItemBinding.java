/*
 * Binds the irp card layout's caption, title and tag image by id through ViewIdBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of irp, a thumbnail feed card (app.feed.adapter.PlaylistAdapter). */
public class PlaylistItemBinding extends ViewIdBinding {
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView tagImage;

    public PlaylistItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, R.id.caption_text, R.id.title_text, R.id.tag_image);
        // Indices 0 to 2 follow the order of the ids passed to super: caption, title, then tag
        // image. Keep both lists in step when changing either one.
        captionText = view(0);
        titleText = view(1);
        tagImage = view(2);
    }
}
