/*
 * Holds the views of a header layout with four icon views, several text views and an included
 * head-background binding. Subclasses pass the views in, and the constructor keeps the icons, the
 * title text and the include in final fields. The four getters return the icon fields under the
 * layout's own names.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.headbg.view.HeadBgBaseBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.ImageView moreIcon;
    @NonNull
    public final android.widget.ImageView searchIcon;
    @NonNull
    public final android.widget.ImageView shareIcon;

    public ImageTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , HeadBgBaseBinding headerBinding
        , android.widget.ImageView shareIcon
        , android.widget.ImageView moreIcon
        , android.widget.ImageView searchIcon
        , android.widget.TextView subTitleText
        , android.widget.TextView titleText
        , android.widget.TextView toolbarTitleText
        , android.widget.TextView topSubText
        , android.widget.TextView topTitleText
        , android.widget.TextView topTitleText1
        , android.widget.TextView topTitlettiText
        ) {
        // The superclass call must come first; it sets up the binding for the given root and the
        // number of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.moreIcon = moreIcon;
        this.searchIcon = searchIcon;
        this.titleText = titleText;
    }
    //binding
    @NonNull
    public final HeadBgBaseBinding headerBinding;
    @NonNull
    public final android.widget.TextView titleText;

    // The layout's own names for the four icon views (fragment_privacy_home): the constructor
    // takes them in alphabetical order, so album, player, password and video land in these slots.
    @NonNull
    public android.widget.ImageView getIvAlbum() {
        // The first ImageView constructor argument, stored as backIcon.
        return backIcon;
    }

    @NonNull
    public android.widget.ImageView getIvPlayer() {
        // The second ImageView constructor argument, stored as shareIcon.
        return shareIcon;
    }

    @NonNull
    public android.widget.ImageView getIvPwd() {
        // The third ImageView constructor argument, stored as moreIcon.
        return moreIcon;
    }

    @NonNull
    public android.widget.ImageView getIvVideo() {
        // The fourth ImageView constructor argument, stored as searchIcon.
        return searchIcon;
    }
}
