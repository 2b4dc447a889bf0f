/*
 * A data binding for search results that exposes the search input and button, a swipe-refresh
 * layout, its recycler view and an error-state retry button, with no variables to bind.
 * mapBindings collects the five mapped ids into a six-slot array with the root at slot 0, and the
 * private constructor casts each slot into its field. The only state is a single dirty flag, set
 * by invalidateAll and cleared by executeBindings. hasPendingBindings just tests that flag.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import androidx.appcompat.widget.refresh.XSwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sirenroomps.player.R;

/**
 * Binding of v54, the search results (app.feed.search.SearchResultFragment): the search box and button, the refresh layout, its list and the error state with its retry button.
 */
public class SearchResultBinding extends ViewDataBinding {
    /**
     * Slot numbers 1 to 5 index the mapBindings array. Adding a view means a new slot here, a
     * larger count below and a matching cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    /** The views of the errorState part. */
    public static final class ErrorState {
        @NonNull
        public final View retryButton;

        ErrorState(View retryButton) {
            this.retryButton = retryButton;
        }
    }

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final View searchButton;
    @NonNull
    public final XSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ErrorState errorState;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_input, 1);
        sViewsWithIds.put(R.id.search_button, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.retry_button, 5);
    }

    public SearchResultBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private SearchResultBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.searchInput = (EditText) bindings[1];
        // Kept as a plain View, so the layout may use any view type for the search button.
        this.searchButton = (View) bindings[2];
        this.swipeRefresh = (XSwipeRefreshLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.errorState = new ErrorState((View) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks the library to schedule a rebind. executeBindings then clears the flag and binds
        // nothing else.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
