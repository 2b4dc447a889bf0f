/*
 * A hand-written binding for the debug_info layout on ConsentLayoutBinding: it finds the
 * RecyclerView by id and holds a SwitchViewModel. inflate creates the view and wraps it. Setting
 * the view model calls invalidateAll, but bindViews does nothing here, so no model value reaches
 * the views.
 */
package app.client.core.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.assets.picker.SwitchViewModel;
import app.ui.consent.ConsentLayoutBinding;

import com.sirenroomps.player.R;

/** Binding of debug_info (the diagnostics panel, DebugInfoFragment): its list of rows and its view model. */
public class DebugInfoBinding extends ConsentLayoutBinding {
    public final RecyclerView recyclerView;
    private SwitchViewModel viewModel;

    public DebugInfoBinding(View root) {
        super(null, root);
        // The layout must contain debug_info_list, or findViewById returns null and this final
        // field holds null.
        recyclerView = root.findViewById(R.id.debug_info_list);
        invalidateAll();
    }

    public static DebugInfoBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new DebugInfoBinding(inflater.inflate(R.layout.debug_info, root, attachToRoot));
    }

    public SwitchViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SwitchViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
    }
}
