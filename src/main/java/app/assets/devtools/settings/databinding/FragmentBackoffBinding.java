/*
 * Wraps an inflated fragment_backoff view and looks up its switch and list by id once, in the
 * constructor, so callers reach them as final fields. inflate is the usual way in: it inflates the
 * layout and builds the wrapper around the resulting root.
 */
package app.assets.devtools.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.consent.ConsentLayoutBinding;

import com.sirenroomps.player.R;

/** Binding of fragment_backoff (the dev toggle screen, BackoffAction): its switch and its list of rows. */
public class FragmentBackoffBinding extends ConsentLayoutBinding {
    public final CompoundButton backoffSwitch;
    public final RecyclerView recyclerView;

    public FragmentBackoffBinding(View root) {
        super(null, root);
        // findViewById returns null when the layout has no such id, so a renamed id surfaces later
        // as a null field rather than here.
        backoffSwitch = root.findViewById(R.id.backoff_switch);
        recyclerView = root.findViewById(R.id.backoff_list);
    }

    public static FragmentBackoffBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FragmentBackoffBinding(inflater.inflate(R.layout.fragment_backoff, root, attachToRoot));
    }

    @Override
    protected void bindViews() {
    }
}
