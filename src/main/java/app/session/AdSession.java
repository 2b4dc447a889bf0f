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

    /** The ad unit (placement) the session loads for. */
    String getUnitId();

    /** The load attempt currently running for the session. */
    void setAttemptId(String attemptId);
    int getStatus();
    StatusInfo getAdInfo();
    AdItem getAdContainer();

    boolean handleEvent(AdContainer container);

    Flow<AdEvent> getEventFlow();

    LiveData<AdEvent> getStateLiveData();

    RequestBuilder getSessionConfig();

    void close();

}
