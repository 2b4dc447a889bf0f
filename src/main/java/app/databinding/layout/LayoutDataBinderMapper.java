/*
 * Finds the data-binding class for this module's layouts. A static table maps the layout resource
 * w23 to an internal index, and getDataBinder uses that index to choose and build the binding
 * after checking the view's tag. collectDependencies gives the framework three other mappers to
 * consult for layouts this one does not map. Two nested tables, filled once in static
 * initializers, answer name-to-layout-id and BR-id-to-name queries.
 */
package app.databinding.layout;

import static app.codec.decode.Base64DecodeKt.decodeString;
import static com.jra.crypto.NativeStringDecryptor.decryptToString;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding5.LayoutBinderMapper;
import app.player.ui.databinding.NativeAdBindingImpl;
import app.databinding3.GeneratedDataBinderMapper;

/**
 * Left out: eleven of its twelve layouts and their bindings (LayoutId1-5Binding, LayoutId7-12Binding), screens that
 * exist nowhere in the tree. The prompt dialog's native-ad card, w23, maps to its binding, NativeAdBindingImpl.
 */
public class LayoutDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_ID_6 = 6;

    // Maps layout resource ids to the internal binding indexes used in getDataBinder.
    private static final SparseIntArray LAYOUT_ID_MAP;

    static {
        // The capacity of 12 is only an initial size hint; one entry is put.
        SparseIntArray map = new SparseIntArray(12);
        map.put(R.layout.w23, LAYOUT_ID_6);
        LAYOUT_ID_MAP = map;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The common and base modules' mappers and app.main.ui.binding.AppDataBinderMapper are not in the tree.
        ArrayList<DataBinderMapper> deps = new ArrayList<DataBinderMapper>(3);
        // A new list and new mapper instances are created on each call.
        deps.add(new DataBinderMapperImpl());
        deps.add(new GeneratedDataBinderMapper());
        deps.add(new LayoutBinderMapper());
        return deps;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdLookup.BR_ID_NAMES.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an unmapped layout gives 0 and
        // returns null on the next line, leaving it to another mapper.
        int storedId = LAYOUT_ID_MAP.get(layoutId);
        if (storedId <= 0) return null;
        Object tag = view.getTag();
        // A root view with no tag cannot be checked against the layout, so this throws instead of
        // returning null.
        if (tag == null) {
            String message = decodeString(new byte[]{}, 67);
            throw new RuntimeException(message);
        }

        switch (storedId) {
            case LAYOUT_ID_6:
                // The tag must equal one decoded string exactly; any other tag throws
                // IllegalArgumentException with the tag appended to the message.
                if (!decryptToString(new byte[]{}, 255).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 71)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new NativeAdBindingImpl(component, view);
            // Not reached with the current map, since LAYOUT_ID_6 is the only stored index.
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(String key) {
        // A null key returns 0, the same as an unknown name, so callers cannot tell the two apart.
        if (key == null) {
            return 0;
        }
        Integer id = LayoutIdLookup.LAYOUT_IDS_BY_NAME.get(key);
        return id != null ? id : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This method never builds a binding; it only rejects a mapped layout whose first view has
        // no tag, and otherwise returns null.
        if (views != null && views.length != 0 && LAYOUT_ID_MAP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException(decryptToString(new byte[]{}, 189));
        }
        return null;
    }

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> LAYOUT_IDS_BY_NAME = new HashMap<String, Integer>(12);

        static {
            LAYOUT_IDS_BY_NAME.put(decodeString(new byte[]{}, 229), R.layout.w23);
        }

        private LayoutIdLookup() {
        }
    }

    public static class BrIdLookup {
        public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(2);

        static {
            // convertBrIdToString returns null for any id other than 0 and 1.
            BR_ID_NAMES.put(0, decodeString(new byte[]{}, 177));
            BR_ID_NAMES.put(1, decodeString(new byte[]{}, 162));
        }

        private BrIdLookup() {
        }
    }
}
