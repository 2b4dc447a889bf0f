/*
 * Binds a feed card's six views. The constructor passes six view ids to ViewIdBinding in a fixed
 * order, then reads each view back by its position in that list. Each field is therefore the view
 * whose id sits at the same index.
 */
package app.core.feature.feed.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of xax, a three-image feed card (app.feed.adapter.FeedAdapter). */
public class FeedItemBinding extends ViewIdBinding {
    @NonNull
    public final TextView captionView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View tagsLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;

    public FeedItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The order of these ids is the contract with the view(i) calls below: view(0) is the
        // first id and view(5) the last, so reordering either side swaps the fields.
        super(component, root, R.id.caption_view, R.id.title_view, R.id.tags_layout, R.id.first_image, R.id.second_image, R.id.third_image);
        captionView = view(0);
        titleView = view(1);
        tagsLayout = view(2);
        firstImage = view(3);
        secondImage = view(4);
        thirdImage = view(5);
    }
}
