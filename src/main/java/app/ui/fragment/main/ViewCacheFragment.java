/*
 * Fragment on PreviewBaseFragment that supplies a decoded source path, reports true for
 * showsLoadingOnCreate and keeps a lazy id-to-view cache. Lookups fill the cache from the current
 * view, and onDestroyView clears it.
 */
package app.ui.fragment.main;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.decode.Base64DecodeKt;
import app.ui.preview.PreviewBaseFragment;

public final class ViewCacheFragment extends PreviewBaseFragment {
    /**
     * Holds only views actually found, so ids that miss are looked up again on each call.
     */
    public Map<Integer, View> viewCache16 = new LinkedHashMap<>();

    @Override
    public String getSourcePath() {
        return Base64DecodeKt.decodeString(new byte[] {}, 217);
    }

    @Override
    public boolean showsLoadingOnCreate() {
        // Returns a constant true in place of the base class answer.
        return true;
    }

    @Override
    public void clearViewCache() {
        this.viewCache16.clear();
    }

    @Override
    public View getViewById(int i) {
        View view = viewCache16.get(i);
        if (view != null) {
            return view;
        }
        // If getView() is null, nothing is cached and null is returned.
        View view2 = getView();
        if (view2 != null) {
            View findViewById = view2.findViewById(i);
            if (findViewById != null) {
                viewCache16.put(i, findViewById);
                return findViewById;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, dropping references to the destroyed hierarchy.
        clearViewCache();
    }
}
