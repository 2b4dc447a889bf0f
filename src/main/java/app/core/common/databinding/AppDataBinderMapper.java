/*
 * Supplies the data binding runtime with this module's mapper. collectDependencies hands over the
 * other mappers to search, while convertBrIdToString and getLayoutId answer from the static tables
 * in BrIds and LayoutIds. Both getDataBinder overloads look the layout id up in layoutIdMap and
 * return null on every path. The one exception is a mapped id whose root view has no tag, which
 * throws.
 */
package app.core.common.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding3.GeneratedDataBinderMapper;
import app.codec.decode.Base64DecodeKt;
import app.databinding5.LayoutBinderMapper;
import com.jra.crypto.NativeStringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    // Left out: its two layouts, fd0 and utf, and their bindings (Fd0LayoutBinder, UtfLayoutBinder), screens that
    // exist nowhere in the tree.
    private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The module mappers stand in the tree under the names the other roots give them (after
        // GeneratedDataBinderMapper app.databinding.mapper.AppDataBinderMapper, then the layout module's
        // app.databinding.layout.LayoutDataBinderMapper); the common module's mapper, app.core.common.ui's and
        // app.core.common.data.FieldReader are not in the tree.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new GeneratedDataBinderMapper());
        result.add(new app.databinding.mapper.AppDataBinderMapper());
        result.add(new app.databinding.layout.LayoutDataBinderMapper());
        result.add(new LayoutBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get yields null for any id other than 0 to 3, the only keys BrIds fills.
        return BrIds.BR_ID_NAMES.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A result of 0 means the id is absent from layoutIdMap; only a positive mapped id leads
        // to the tag check.
        int localisedLayoutId = layoutIdMap.get(layoutId);
        if(localisedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A mapped layout whose root view is untagged is treated as an error and throws;
                // every other case falls through to null.
                throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 247));
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value returned for a tag missing from LAYOUT_IDS_BY_NAME,
        // so callers test for 0 rather than null.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.LAYOUT_IDS_BY_NAME.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // Guarding null and empty arrays first keeps view[0] below from throwing; such input
        // returns null, like an unmapped id.
        if(view == null || view.length == 0) { return null; }
        if(layoutIdMap.get(layoutId) > 0) {
            // Only the first view's tag is checked; any further root views in the array are not
            // examined.
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 11));
            }
        }
        return null;
    }

    public static class BrIds {
        /**
         * Filled once by the static block below when BrIds is first used: keys are ids 0 to 3, and
         * values are their names, decoded at that point.
         */
        public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(4);

        static {
            BR_ID_NAMES.put(0, NativeStringDecryptor.decryptToString(new byte[]{}, 31));
            BR_ID_NAMES.put(1, Base64DecodeKt.decodeString(new byte[]{}, 74));
            BR_ID_NAMES.put(2, Base64DecodeKt.decodeString(new byte[]{}, 32));
            BR_ID_NAMES.put(3, NativeStringDecryptor.decryptToString(new byte[]{}, 9));
        }

        private BrIds() {}
    }

    public static class LayoutIds {
        /**
         * No entries are put here in this class, so getLayoutId returns 0 for each tag until some
         * are added.
         */
        public static final HashMap<String, Integer> LAYOUT_IDS_BY_NAME = new HashMap<String, Integer>(2);

        private LayoutIds() {}
    }
}
