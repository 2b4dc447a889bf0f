/*
 * Base binding for the mine page's user header. It holds the three card and row containers, their
 * icons and their texts as final fields, each set exactly once from the matching constructor
 * argument. A subclass resolves the views and passes them in; this class does no lookup, binding
 * or null checking itself.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the user header of the mine page (view_mine_head): the user row with avatar
 * and name, the VIP card and the non-VIP card. SettingsBinding2 passes the views in this order
 * (layouts, then images, then texts).
 */
public abstract class BottomContentBaseBinding extends ViewDataBinding {
    /**
     * Container of the non-VIP card; clUser and clVip below are the user row and the VIP card.
     */
    @NonNull
    public final ConstraintLayout clNovip;
    @NonNull
    public final ConstraintLayout clUser;
    @NonNull
    public final ConstraintLayout clVip;
    /** The user's avatar. */
    @NonNull
    public final AppCompatImageView imageView;
    /**
     * Icons for the non-VIP card, the user row's arrow and the VIP card.
     */
    @NonNull
    public final AppCompatImageView ivNovipIcon;
    @NonNull
    public final AppCompatImageView ivUserArrow;
    @NonNull
    public final AppCompatImageView ivVipIcon;
    /** The user's name, or the log-in prompt. */
    @NonNull
    public final TextView textView;
    /**
     * Texts of the cards and the user row, kept in the same alphabetical order as the constructor
     * parameters.
     */
    @NonNull
    public final TextView tvClickActivate;
    @NonNull
    public final TextView tvNovipTitle;
    @NonNull
    public final TextView tvUserDesc;
    @NonNull
    public final TextView tvVipExpire;
    @NonNull
    public final TextView tvVipStatus;
    @NonNull
    public final TextView tvVipTitle;

    /**
     * Parameters are typed by view class, so a subclass that swaps two views of the same type
     * compiles but binds the wrong view. localFieldCount sizes the base class's observed-field
     * slots.
     */
    public BottomContentBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout clNovip
        , ConstraintLayout clUser
        , ConstraintLayout clVip
        , AppCompatImageView imageView
        , AppCompatImageView ivNovipIcon
        , AppCompatImageView ivUserArrow
        , AppCompatImageView ivVipIcon
        , TextView textView
        , TextView tvClickActivate
        , TextView tvNovipTitle
        , TextView tvUserDesc
        , TextView tvVipExpire
        , TextView tvVipStatus
        , TextView tvVipTitle
        ) {
        // The base constructor must run first; the fields are assigned only after it returns.
        super(bindingComponent, root, localFieldCount);
        this.clNovip = clNovip;
        this.clUser = clUser;
        this.clVip = clVip;
        this.imageView = imageView;
        this.ivNovipIcon = ivNovipIcon;
        this.ivUserArrow = ivUserArrow;
        this.ivVipIcon = ivVipIcon;
        this.textView = textView;
        this.tvClickActivate = tvClickActivate;
        this.tvNovipTitle = tvNovipTitle;
        this.tvUserDesc = tvUserDesc;
        this.tvVipExpire = tvVipExpire;
        this.tvVipStatus = tvVipStatus;
        this.tvVipTitle = tvVipTitle;
    }
}
