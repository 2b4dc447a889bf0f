/*
 * Binding for the consent choice layout. The constructor finds each view by id and then
 * invalidates, so the first rebind runs bindViews. setViewModel stores the model and invalidates
 * again; bindViews copies the agreement text from the model into its view.
 */
package app.ui.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sirenroomps.player.R;

/** Binding of consent_choice (ChoiceDialogFragment): the agreement text comes from the view model. */
public class DialogSheetBinding extends ConsentLayoutBinding {
    public final TextView agreementText;
    public final RecyclerView choiceRecycler;
    public final RecyclerView linkRecycler;
    public final TextView detailText;
    public final TextView privacyText;
    public final CheckBox agreeCheckBox;
    public final TextView confirmButton;
    public final TextView cancelButton;
    private LinkTextViewModel viewModel;

    public DialogSheetBinding(Object component, View root) {
        super(component, root);
        // findViewById returns null for an id that is missing from the inflated layout; that field
        // then stays null.
        agreementText = root.findViewById(R.id.consent_agreement);
        choiceRecycler = root.findViewById(R.id.consent_pages);
        linkRecycler = root.findViewById(R.id.consent_links);
        detailText = root.findViewById(R.id.consent_support);
        privacyText = root.findViewById(R.id.consent_policy);
        agreeCheckBox = root.findViewById(R.id.consent_check);
        confirmButton = root.findViewById(R.id.consent_confirm);
        cancelButton = root.findViewById(R.id.consent_decline);
        // Called after every field is assigned, so the rebind that bindViews triggers sees
        // complete views.
        invalidateAll();
    }

    public static DialogSheetBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, R.layout.consent_choice, root, attachToRoot);
    }

    public LinkTextViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LinkTextViewModel viewModel) {
        this.viewModel = viewModel;
        // Schedules a rebind so the new model's text reaches the view.
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        // With no model set, the view keeps whatever text it already has.
        if (viewModel != null) {
            // Reads the current value once; a later change reaches the view only after another
            // setViewModel or invalidateAll.
            agreementText.setText(viewModel.getAgreementText().getValue());
        }
    }
}
