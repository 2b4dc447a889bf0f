/*
 * Connects layout resource ids to the three generated binding classes for the data binding
 * framework. getDataBinder turns a layout id into a small code through LAYOUT_ID_TO_CODE and
 * switches on that code. For each code it checks that the root view's tag equals an expected
 * string before it builds the binding. getLayoutId goes the other way, from a tag string to a
 * layout id, through LayoutIds. convertBrIdToString reads BrIdNames, and collectDependencies
 * supplies further mappers for the framework to consult.
 */
package app.ui.main;

import static app.codec.decode.Base64DecodeKt.decodeString;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.codec.decode.Base64DecodeKt;
import app.ui.binding.LayoutBinding15;
import app.ui.binding.LayoutBinding17;
import app.ui.binding.LayoutBinding9;

import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 앱 DataBinderMapper
 *
 * R.layout id를 layoutCode로 매핑하여 dispatch.
 * 의존 모듈들의 DataBinderMapper를 collectDependencies()로 결합.
 *
 * Left out: the other 14 layouts and their bindings (LayoutBinding1-8, 10-14, 16), screens that exist nowhere in
 * the tree. The titled container (nvq), the title bar (bhl) and the empty layout (zka) map to their bindings.
 */
public class PlayerDataBinderMapper extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so any layout id not put here yields code 0,
     * which both getDataBinder overloads treat as not handled; the 17 is only the starting
     * capacity.
     */
    private static final SparseIntArray LAYOUT_ID_TO_CODE = new SparseIntArray(17);

    static {
        // Example: R.layout.nvq maps to 9, which matches LAYOUT_CASE_9 in getDataBinder and
        // produces a LayoutBinding9.
        LAYOUT_ID_TO_CODE.put(R.layout.nvq, 9); // LayoutBinding9
        LAYOUT_ID_TO_CODE.put(R.layout.bhl, 15); // LayoutBinding15
        LAYOUT_ID_TO_CODE.put(R.layout.zka, 17); // LayoutBinding17
    }

    // layoutCode (1~17) — getDataBinder의 분기 값
    private static final int LAYOUT_CASE_9 = 9;
    /**
     * These constants must equal the codes stored in the static block above; if one side changes
     * alone, the switch finds no case and getDataBinder returns null.
     */
    private static final int LAYOUT_CASE_15 = 15;
    private static final int LAYOUT_CASE_17 = 17;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The module mappers stand in the tree under the names the other roots give them (the module after
        // GeneratedDataBinderMapper is app.databinding.mapper.AppDataBinderMapper, the layout module's mapper
        // app.databinding.layout.LayoutDataBinderMapper, the one after LayoutBinderMapper app.binding.layout.BackoffAction);
        // the common module's and the two app.binding.layout.{extra,shared} mappers are not in the tree.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // Six mappers are returned in this fixed order, one new instance per call.
        result.add(new DataBinderMapperImpl());
        result.add(new app.databinding3.GeneratedDataBinderMapper());
        result.add(new app.databinding.mapper.AppDataBinderMapper());
        result.add(new app.databinding.layout.LayoutDataBinderMapper());
        result.add(new app.databinding5.LayoutBinderMapper());
        result.add(new app.binding.layout.BackoffAction());
        return result;
    }

    @Override
    public String convertBrIdToString(int localBrId) {
        // SparseArray.get returns null for any id other than the keys 0 through 5 filled in
        // BrIdNames.
        return BrIdNames.BR_ID_NAMES.get(localBrId);
    }

    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent component,
            View view,
            int layoutId) {
        // A known id such as R.layout.bhl gives 15; an unknown id gives 0 and skips straight to
        // the final return null.
        int layoutCode = LAYOUT_ID_TO_CODE.get(layoutId);
        if (layoutCode > 0) {
            Object tag = view.getTag();
            // A mapped layout must have a tagged root view; without one the method throws instead
            // of returning null.
            if (tag == null) {
                throw new RuntimeException(decodeString(new byte[] {}, 26));
            }
            switch (layoutCode) {
                case LAYOUT_CASE_9: {
                        // The tag is compared with equals against the expected string for this
                        // layout; on a mismatch the exception message is a second decoded string
                        // followed by the actual tag.
                        if (!decodeString(new byte[] {}, 40).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 209)).append(tag).toString());
                        }
                        return new LayoutBinding9(component, view);
                }
                case LAYOUT_CASE_15: {
                        if (!decodeString(new byte[] {}, 209).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 152)).append(tag).toString());
                        }
                        return new LayoutBinding15(component, view);
                }
                case LAYOUT_CASE_17: {
                        if (!decodeString(new byte[] {}, 206).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 137)).append(tag).toString());
                        }
                        return new LayoutBinding17(component, view);
                }
            }
        }
        // Reached only for layout ids with no code in LAYOUT_ID_TO_CODE.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag not in LayoutIds both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.LAYOUT_IDS.get(tag);
        // The null check avoids unboxing a missing entry, which would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent component,
            View[] views,
            int layoutId) {
        // Returning early here keeps views[0] from being read on a null or empty array.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked, and even a mapped layout with a tagged first view
        // ends in null, since no binding is built from several roots.
        if (LAYOUT_ID_TO_CODE.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 28));
            }
        }
        return null;
    }

    public static class BrIdNames {

        /**
         * Keyed by the local BR ids 0 through 5, which are the ids convertBrIdToString can
         * resolve.
         */
        public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(6);

        static {
            BR_ID_NAMES.put(0, decodeString(new byte[] {}, 239));
            BR_ID_NAMES.put(1, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 30));
            BR_ID_NAMES.put(2, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 218));
            BR_ID_NAMES.put(3, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 16));
            BR_ID_NAMES.put(4, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 198));
            BR_ID_NAMES.put(5, decodeString(new byte[] {}, 192));
        }

        /**
         * Private constructor: the class only holds the static table.
         */
        private BrIdNames() {}
    }

    public static class LayoutIds {

        /**
         * Maps tag strings to the same three layout resources that LAYOUT_ID_TO_CODE covers.
         */
        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(17);

        static {
            LAYOUT_IDS.put(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 169), R.layout.nvq); // LayoutBinding9
            LAYOUT_IDS.put(decodeString(new byte[] {}, 138), R.layout.bhl); // LayoutBinding15
            LAYOUT_IDS.put(decodeString(new byte[] {}, 91), R.layout.zka); // LayoutBinding17
        }

        /**
         * Private constructor: the class only holds the static map.
         */
        private LayoutIds() {}
    }
}
