// Stand-in for XSwipeRefreshLayout, a pull-to-refresh layout with a load-more footer that the app takes from a
// library under the androidx.appcompat.widget.refresh namespace, which is not served. Only the members the app
// calls: the refreshing flag, the colour scheme, the refresh and load-more listeners and the footer's load state.
package androidx.appcompat.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XSwipeRefreshLayout extends FrameLayout {

    /** The load-more footer's state. */
    public enum LoadState { NORMAL, NO_MORE }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private boolean refreshing;
    private int[] colorScheme = new int[0];
    private LoadState loadState = LoadState.NORMAL;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setColorSchemeColors(int... colors) {
        colorScheme = colors;
    }

    public int[] getColorSchemeColors() {
        return colorScheme;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public void setLoadState(LoadState state) {
        loadState = state;
    }

    /** What a pull-down does: shows the spinner and tells the refresh listener. */
    public void pullToRefresh() {
        setRefreshing(true);
        if (refreshListener != null) refreshListener.onRefresh();
    }

    /** What reaching the footer does: tells the load-more listener unless nothing more is left. */
    public void reachFooter() {
        if (loadState != LoadState.NO_MORE && loadListener != null) loadListener.onLoad();
    }
}
