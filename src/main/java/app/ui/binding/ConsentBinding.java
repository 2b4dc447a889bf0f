/*
 * Holds the consent dialog's views, looked up once by id in the constructor, and an optional
 * LinkTextViewModel. Setting the model calls invalidateAll, and bindViews then copies the model's
 * current agreement and notice values into their two text views. The other five views are only
 * exposed here for the dialog to wire up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.consent.ConsentLayoutBinding;
import app.ui.consent.LinkTextViewModel;

import com.sirenroomps.player.R;

/** Binding of consent_dialog (ConsentDialog): the agreement and notice texts come from the view model. */
public class ConsentBinding extends ConsentLayoutBinding {
    public final TextView agreementText;
    public final TextView noticeText;
    public final TextView supportText;
    public final TextView policyText;
    public final CheckBox checkBox;
    public final TextView confirmButton;
    public final TextView declineButton;
    private LinkTextViewModel viewModel;

    public ConsentBinding(Object component, View root) {
        super(component, root);
        agreementText = root.findViewById(R.id.consent_agreement);
        noticeText = root.findViewById(R.id.consent_notice);
        supportText = root.findViewById(R.id.consent_support);
        policyText = root.findViewById(R.id.consent_policy);
        checkBox = root.findViewById(R.id.consent_check);
        confirmButton = root.findViewById(R.id.consent_confirm);
        declineButton = root.findViewById(R.id.consent_decline);
        // Called last, after every view field is assigned, so a bind started from here finds them
        // all set.
        invalidateAll();
    }

    public static ConsentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, R.layout.consent_dialog, root, attachToRoot);
    }

    public LinkTextViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LinkTextViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        // With no model set, binding leaves both texts as they are. getValue reads each LiveData's
        // value at bind time rather than observing it.
        if (viewModel != null) {
            agreementText.setText(viewModel.getAgreementText().getValue());
            noticeText.setText(viewModel.getNoticeText().getValue());
        }
    }
}
