/*
 * Contract for an ad loader with a lifecycle of load, refresh, pause, resume and release, and with
 * status checks keyed by string.
 */
package ads.core.loader;

import android.content.Context;

import ad.util.lazy.AdException;
import ads.core.loader.host.ActivityHost;
import ads.core.loader.host.CloseListener;
import app.ad.view.model.BaseStateView;
import app.ad.view.model.StatePayload;
import app.ads.model.LoadRequest;
import app.network.response.Response2;
import app.bundle.Callback2;

public interface AdLoader {
    void load();

    /**
     * Returns a wrapped view, or throws AdException when creation fails.
     */
    Response2<BaseStateView> createView(Context ctx, String source) throws AdException;

    void refresh();

    /**
     * The returned CloseListener lets the caller close the request later.
     */
    CloseListener requestLoad(LoadRequest request,
                        ActivityHost callback,
                        Callback2<StatePayload<LoadRequest>> listener);

    void setSource(String src);

    int getStatus(String str);

    void pause();

    void release();

    boolean isLoaded(String str);

    /**
     * Reports through its boolean return as well as through the listener.
     */
    boolean tryLoad(LoadRequest request,
                    Callback2<StatePayload<LoadRequest>> listener);

    void resume();

}
