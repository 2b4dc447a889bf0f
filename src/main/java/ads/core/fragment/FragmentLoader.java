/*
 * Contract for loading fragments by container id or tag and for fetching lists through
 * asynchronous callbacks that deliver a Response2.
 */
package ads.core.fragment;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.login.model.BookInfo;
import app.analytics.sink.StringPair;
import app.network.response.Response2;
import app.bundle.Callback2;

public interface FragmentLoader {
    Fragment getFragmentById(int containerId, String tag);

    Fragment getFragmentByTag(String containerId, String tag);

    boolean isAvailable();

    /**
     * Marked deprecated in favour of a custom app widget, as is isWidgetSupported.
     */
    @kotlin.Deprecated(
            message = "please custom app widget"
    )
    boolean isLegacyWidget();

    /**
     * Delivers StringPair entries, the same type loadPage takes as its key.
     */
    void loadAll(int pageSize, Callback2<Response2<List<StringPair>>> callback);

    void loadList(Callback2<Response2<List<BookInfo>>> callback);

    void loadByPosition(int position, Callback2<Response2<List<BookInfo>>> callback);

    /**
     * Results arrive through the callback, not as a return value.
     */
    void loadPage(StringPair key, int position, Callback2<Response2<List<BookInfo>>> callback);

    void setOnLoadListener(Callback2<Boolean> listener);

    @kotlin.Deprecated(
            message = "please custom app widget"
    )
    boolean isWidgetSupported();

}
