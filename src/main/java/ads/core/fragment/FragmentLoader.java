package ads.core.fragment;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.login.model.BookInfo;
import app.login.model.StringPair;
import app.network.response.Response2;
import app.network.response.ResultCallback;

public interface FragmentLoader {
    Fragment getFragmentById(int containerId, String tag);

    Fragment getFragmentByTag(String containerId, String tag);

    boolean isAvailable();

    @kotlin.Deprecated(
            message = "please custom app widget"
    )
    boolean isLegacyWidget();

    void loadAll(int pageSize, ResultCallback<Response2<List<StringPair>>> callback);

    void loadList(ResultCallback<Response2<List<BookInfo>>> callback);

    void loadByPosition(int position, ResultCallback<Response2<List<BookInfo>>> callback);

    void loadPage(StringPair key, int position, ResultCallback<Response2<List<BookInfo>>> callback);

    void setOnLoadListener(ResultCallback<Boolean> listener);

    @kotlin.Deprecated(
            message = "please custom app widget"
    )
    boolean isWidgetSupported();

}
