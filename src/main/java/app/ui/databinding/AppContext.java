/*
 * A data binding for a tabs screen that exposes a loading view, a view pager, a tab layout and an
 * error view, with no variables or expressions to bind. The public constructor has mapBindings
 * collect the views listed in sViewsWithIds into an array, and the private constructor casts each
 * slot into its field. A single dirty flag is the only state: invalidateAll sets it and schedules
 * a rebind, and executeBindings clears it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import com.sirenroomps.player.R;

/**
 * Binding of rk0, the tabs screen (app.ui.tabs.TabsFragment): the tab strip, the pager of channel lists, the loading view and the error state.
 */
public class AppContext extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0 is left for the root, so the
     * four ids take slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so the binding already counts as pending before the constructor's
     * invalidateAll sets it to 1. executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    /** The views of the errorState part. */
    public static final class ErrorState {
        @NonNull
        public final View errorView;

        ErrorState(View errorView) {
            this.errorView = errorView;
        }
    }

    @NonNull
    public final View loadingView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ErrorState errorState;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.error_view, 4);
    }

    public AppContext(@Nullable DataBindingComponent component, @NonNull View view) {
        // Five slots: the root at 0 plus the four mapped ids. A higher slot number in
        // sViewsWithIds would need a larger count here.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private AppContext(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.loadingView = (View) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        this.tabLayout = (TabLayout) bindings[3];
        this.errorState = new ErrorState((View) bindings[4]);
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
