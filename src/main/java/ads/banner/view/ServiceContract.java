/*
 * Contract for a named component that takes a TypedValue2 and turns an AnalyticsEvent into an
 * AdItem.
 */
package ads.banner.view;

import app.ads.bidding.ad.AdItem;
import app.ads.model2.AnalyticsEvent;
import app.ads.model2.TypedValue2;

public interface ServiceContract {
    void setImageLoader(TypedValue2 p0);

    String getName();

    AdItem createBridge(AnalyticsEvent p0);
}
