/*
 * Binds one link tile of the consent promo. The item is held in a field, setItem calls
 * invalidateAll, and bindViews copies the item's icon, label and hint into the three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.consent.ConsentLayoutBinding;
import app.ui.consent.LinkInfo;

import com.sirenroomps.player.R;

/** Binding of consent_item_link: a link tile's icon, title and description. */
public class ItemPromoBinding extends ConsentLayoutBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView hint;
    private LinkInfo item;

    public ItemPromoBinding(Object component, View root) {
        super(component, root);
        icon = root.findViewById(R.id.consent_item_icon);
        title = root.findViewById(R.id.consent_item_text);
        hint = root.findViewById(R.id.consent_item_hint);
        // Runs after the three views are found, so a bind it starts can use them.
        invalidateAll();
    }

    public static ItemPromoBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, R.layout.consent_item_link, root, attachToRoot);
    }

    public LinkInfo getItem() {
        return item;
    }

    public void setItem(LinkInfo item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        // A null item leaves whatever the views last showed, since nothing is cleared.
        if (item != null) {
            // getStart is used as a drawable resource id here, so it must name an image resource.
            icon.setImageResource(item.getStart());
            title.setText(item.getLabel());
            hint.setText(item.getHint());
        }
    }
}
