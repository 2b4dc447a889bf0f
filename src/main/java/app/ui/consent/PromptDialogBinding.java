/*
 * Holds the views of the consent prompt layout and fills its intro and agreement texts from a
 * LinkTextViewModel. The constructor looks up each view once by id and marks the binding invalid.
 * setViewModel swaps the model and invalidates again. bindViews then copies the model's current
 * intro and agreement values into the two text views.
 */
package app.ui.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sirenroomps.player.R;

/** Binding of consent_prompt (PromptDialogFragment): the intro and agreement texts come from the view model. */
public class PromptDialogBinding extends ConsentLayoutBinding {
    public final TextView introView;
    public final TextView agreementView;
    public final TextView closeButton;
    public final TextView cancelButton;
    public final Chronometer countdownView;
    public final TextView confirmButton;
    public final TextView declineButton;
    /**
     * Null until setViewModel is called, and bindViews does nothing while it stays null.
     */
    private LinkTextViewModel viewModel;

    public PromptDialogBinding(Object component, View root) {
        super(component, root);
        introView = root.findViewById(R.id.consent_intro);
        agreementView = root.findViewById(R.id.consent_agreement);
        closeButton = root.findViewById(R.id.consent_support);
        cancelButton = root.findViewById(R.id.consent_policy);
        countdownView = root.findViewById(R.id.consent_countdown);
        confirmButton = root.findViewById(R.id.consent_confirm);
        declineButton = root.findViewById(R.id.consent_decline);
        invalidateAll();
    }

    public static PromptDialogBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, R.layout.consent_prompt, root, attachToRoot);
    }

    public void setViewModel(LinkTextViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        // With no view model, as right after construction, both texts keep what the layout was
        // inflated with. The values are read once here and not observed, so later changes appear
        // only when bindViews runs again.
        if (viewModel != null) {
            introView.setText(viewModel.getIntroText().getValue());
            agreementView.setText(viewModel.getAgreementText().getValue());
        }
    }
}
