/*
 * Shared click listener that ignores the clicked view, records the "app_privacy_agreement_click"
 * event through EventReporter, then calls shareText on the adapter's shared instance.
 */
package app.launch.agreement;

import android.view.View;

import app.binding.layout.EventReporter;
import app.fragment.nav.BaiduExpressInterstitialAdapter;

public final class PrivacyAgreementClickListener implements View.OnClickListener {
    public static final PrivacyAgreementClickListener INSTANCE = new PrivacyAgreementClickListener();

    @Override
    public final void onClick(View view) {
        int i = AgreementDialog2.NO_VALUE;
        EventReporter.instance.trackEvent("app_privacy_agreement_click");
        BaiduExpressInterstitialAdapter.INSTANCE.shareText();
    }
}
