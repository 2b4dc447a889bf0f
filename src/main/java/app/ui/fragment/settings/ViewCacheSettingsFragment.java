/*
 * Fragment on PreviewBaseFragment that returns a decoded source path and caches views found by id.
 * getViewById fills the cache lazily from the current view, and onDestroyView clears it.
 */
package app.ui.fragment.settings;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.decode.Base64DecodeKt;
import app.ui.preview.PreviewBaseFragment;

public final class ViewCacheSettingsFragment extends PreviewBaseFragment {
    /**
     * Maps view ids to views already found; misses are never stored.
     */
    public Map<Integer, View> viewCache18 = new LinkedHashMap<>();

    @Override
    public String getSourcePath() {
        return Base64DecodeKt.decodeString(new byte[] {}, 50);
    }

    @Override
    public View getViewById(int i) {
        View view = viewCache18.get(i);
        if (view != null) {
            return view;
        }
        // With no current view, for example after onDestroyView, the method returns null and
        // stores nothing.
        View view2 = getView();
        if (view2 != null) {
            View findViewById = view2.findViewById(i);
            if (findViewById != null) {
                viewCache18.put(i, findViewById);
                return findViewById;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops later lookups from returning views of a destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache18.clear();
    }
}
