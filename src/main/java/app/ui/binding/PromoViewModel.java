/*
 * Holds the consent promo's views, looked up once by id, and an optional LinkTextViewModel.
 * setViewModel calls invalidateAll, and bindViews copies the model's current agreement text into
 * linkText. The two lists, the countdown and the two buttons are only exposed here for the dialog
 * to fill and wire.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.consent.ConsentLayoutBinding;
import app.ui.consent.LinkTextViewModel;

import com.sirenroomps.player.R;

/** Binding of consent_promo (PromoDialogFragment): the link text comes from the view model's agreement text. */
public class PromoViewModel extends ConsentLayoutBinding {
    public final TextView linkText;
    public final RecyclerView secondaryList;
    public final RecyclerView linkList;
    public final TextView laterText;
    public final TextView secondaryText;
    public final Chronometer actionView;
    public final TextView primaryButton;
    public final TextView closeButton;
    private LinkTextViewModel viewModel;

    public PromoViewModel(Object component, View root) {
        super(component, root);
        // Several ids are shared with consent_dialog's binding (agreement, support, policy,
        // confirm and decline), here under different field names.
        linkText = root.findViewById(R.id.consent_agreement);
        secondaryList = root.findViewById(R.id.consent_pages);
        linkList = root.findViewById(R.id.consent_links);
        laterText = root.findViewById(R.id.consent_support);
        secondaryText = root.findViewById(R.id.consent_policy);
        actionView = root.findViewById(R.id.consent_countdown);
        primaryButton = root.findViewById(R.id.consent_confirm);
        closeButton = root.findViewById(R.id.consent_decline);
        invalidateAll();
    }

    public static PromoViewModel inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, R.layout.consent_promo, root, attachToRoot);
    }

    public void setViewModel(LinkTextViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bindViews() {
        // With no model set, linkText keeps its current text; the value is read once per bind, not
        // observed.
        if (viewModel != null) {
            linkText.setText(viewModel.getAgreementText().getValue());
        }
    }
}
