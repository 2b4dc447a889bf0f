/*
 * A data binding for a channel list that collects a refresh layout, its recycler view and an
 * empty-state retry view by id, with no variables or expressions. mapBindings fills a four-slot
 * array with the root at slot 0, and the private constructor casts slots 1 to 3 into the fields.
 * One dirty flag tracks pending work. invalidateAll sets it to 1 and schedules a rebind,
 * executeBindings sets it to 0, and hasPendingBindings reports whether it is non-zero.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.refresh.XSwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sirenroomps.player.R;

/**
 * Binding of sa3, a channel list (app.list.ui.ListFragment): the refresh layout, its list and the empty state with its retry view.
 */
public class ListBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1. The constructor's invalidateAll makes it 1, so a new binding reports pending
     * bindings until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    /** The views of the emptyLayout part. */
    public static final class EmptyLayout {
        @NonNull
        public final View retryView;

        EmptyLayout(View retryView) {
            this.retryView = retryView;
        }
    }

    @NonNull
    public final XSwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EmptyLayout emptyLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.retry_view, 3);
    }

    public ListBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private ListBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.refreshLayout = (XSwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // The retry view belongs to the layout's empty state, so it is grouped under EmptyLayout
        // rather than held as a top-level field.
        this.emptyLayout = new EmptyLayout((View) bindings[3]);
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
