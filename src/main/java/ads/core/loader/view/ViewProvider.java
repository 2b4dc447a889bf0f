/*
 * Contract for creating, holding and registering a view built from an AdItem.
 */
package ads.core.loader.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ad.view.model.AdItem;
import app.bundle.Callback2;

public interface ViewProvider {
    View createView(Context context, ViewGroup viewGroup, AdItem item);
    View getView();
    void registerView(Context context, ViewGroup viewGroup, AdItem item);
    void setView(View view);
    /**
     * The result comes back through a Boolean callback.
     */
    void showConsumer(ViewGroup viewGroup, Callback2<Boolean> callback);

}
