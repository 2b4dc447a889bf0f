package app.session;

import androidx.lifecycle.LiveData;

import kotlinx.coroutines.flow.Flow;

import app.session.container.AdContainer;
import app.ads.model2.AdEvent;
import app.ads.model2.RequestBuilder;
import app.ads.model2.StatusInfo;
import app.ads.bidding.ad.AdItem;

public interface AdSession {
    String getSessionId();
    String getRequestId();
    int getStatus();
    StatusInfo getAdInfo();
    AdItem getAdContainer();

    boolean handleEvent(AdContainer container);

    Flow<AdEvent> getEventFlow();

    LiveData<AdEvent> getStateLiveData();

    RequestBuilder getSessionConfig();

    void close();

}
