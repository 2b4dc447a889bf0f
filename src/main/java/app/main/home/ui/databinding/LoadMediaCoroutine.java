/*
 * Exposes the three views of the cover card as typed fields, each found once when the binding is
 * built.
 */
package app.main.home.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of l72, a cover feed card (app.feed.adapter.TrackAdapter). */
public class LoadMediaCoroutine extends ViewIdBinding {
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView coverImage;

    public LoadMediaCoroutine(@Nullable DataBindingComponent component, @NonNull View root) {
        // The ids are listed in the same order as the view indexes below, so reordering one list
        // without the other gives fields the wrong views.
        super(component, root, R.id.caption_text, R.id.title_text, R.id.cover_image);
        captionText = view(0);
        titleText = view(1);
        coverImage = view(2);
    }
}
