/*
 * Abstract base that implements ServiceContract but keeps all three methods abstract, so each
 * concrete subclass must supply them.
 */
package ads.banner.view;

import app.ads.bidding.ad.AdItem;
import app.ads.model2.AnalyticsEvent;
import app.ads.model2.TypedValue2;

public abstract class AbstractRegistry implements ServiceContract {
    @Override
    public abstract void setImageLoader(TypedValue2 p0);

    @Override
    public abstract String getName();

    @Override
    public abstract AdItem createBridge(AnalyticsEvent p0);
}
