/*
 * Fragment on PreviewBaseFragment that supplies its source path from a native decrypt call and
 * caches views found by id. getViewById fills the map lazily from the current view, and
 * onDestroyView empties it.
 */
package app.ui.fragment.detail;

import android.view.View;

import com.jra.crypto.NativeStringDecryptor;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.preview.PreviewBaseFragment;

public final class ViewCacheDetailFragment extends PreviewBaseFragment {
    /**
     * Keyed by view id; holds only non-null findViewById results from the current hierarchy.
     */
    public Map<Integer, View> viewCache17 = new LinkedHashMap<>();

    @Override
    public String getSourcePath() {
        return NativeStringDecryptor.decryptToString(new byte[] {(byte) 29}, 71);
    }

    @Override
    public View getViewById(int i) {
        View view = viewCache17.get(i);
        if (view != null) {
            return view;
        }
        // Before the view exists or after it is destroyed, getView() is null and the lookup
        // returns null without caching.
        View view2 = getView();
        if (view2 != null) {
            View findViewById = view2.findViewById(i);
            if (findViewById != null) {
                viewCache17.put(i, findViewById);
                return findViewById;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after teardown so views from the old hierarchy are never returned once a new
        // view is created.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache17.clear();
    }
}
