/*
 * Binds the z_ feed card layout's eight views by id through ViewIdBinding: a caption, tag and
 * genre images, info, source and extra texts, an availability button and a favorite view.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of z_, an app-ad feed card (app.feed.adapter.SongListAdapter). */
public class SongItemBinding extends ViewIdBinding {
    @NonNull
    public final TextView captionView;
    @NonNull
    public final ImageView tagImage;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final ImageView genreImage;
    @NonNull
    public final Button availabilityButton;
    @NonNull
    public final View favoriteButton;

    public SongItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, R.id.caption_view, R.id.tag_image, R.id.info_text, R.id.source_text, R.id.extra_text, R.id.genre_image, R.id.availability_button, R.id.favorite_button);
        // Indices 0 to 7 follow the id order in the super call. The id at position 6 must name a
        // Button for availabilityButton, while position 7 may be any view, so reorder the ids and
        // these indices together.
        captionView = view(0);
        tagImage = view(1);
        infoText = view(2);
        sourceText = view(3);
        extraText = view(4);
        genreImage = view(5);
        availabilityButton = view(6);
        favoriteButton = view(7);
    }
}
