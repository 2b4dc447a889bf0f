/*
 * Abstract base for a layout with a RecyclerView, a title text and two includes: a common head
 * background and a bottom content binding. A subclass passes all four in, and the constructor
 * stores each in a public final field.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.headbg.view.HeadBgBaseBinding;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleText;

    public RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeadBgBaseBinding commonHeadBinding
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        , BottomContentBaseBinding bottomBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonHeadBinding = commonHeadBinding;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.bottomBinding = bottomBinding;
    }
    //binding
    @NonNull
    public final HeadBgBaseBinding commonHeadBinding;
    @NonNull
    public final BottomContentBaseBinding bottomBinding;

    /**
     * The included user header (view_mine_head) under the include's id, v_user_head.
     */
    @NonNull
    public BottomContentBaseBinding getVUserHead() {
        // Returns the same object as the bottomBinding field, so both names reach the one include.
        return bottomBinding;
    }
}
