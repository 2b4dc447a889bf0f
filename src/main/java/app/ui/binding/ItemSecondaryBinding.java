/*
 * Binds one intro page of the consent flow from a PositionedText. setItem stores the item and
 * calls invalidateAll, and bindViews puts its start icon and text into the two views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.consent.ConsentLayoutBinding;
import app.ui.consent.PositionedText;

import com.sirenroomps.player.R;

/** Binding of consent_item_page: an intro page's icon and text. */
public class ItemSecondaryBinding extends ConsentLayoutBinding {
    public final ImageView icon;
    public final TextView text;
    private PositionedText item;

    public ItemSecondaryBinding(Object component, View root) {
        super(component, root);
        icon = root.findViewById(R.id.consent_item_icon);
        text = root.findViewById(R.id.consent_item_text);
        // Called once both views are assigned.
        invalidateAll();
    }

    public static ItemSecondaryBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, R.layout.consent_item_page, root, attachToRoot);
    }

    public PositionedText getItem() {
        return item;
    }

    public void setItem(PositionedText item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        // Without an item, the icon and text keep their previous contents; getStart is passed on
        // as an image resource id.
        if (item != null) {
            icon.setImageResource(item.getStart());
            text.setText(item.getText());
        }
    }
}
