/*
 * Maps the app's three data-binding layouts to their generated binding classes. LAYOUT_IDS
 * converts a layout resource id into an internal code from 1 to 3. getDataBinder then checks the
 * root view's tag against the expected "layout/<name>_0" string before constructing the matching
 * Impl. LayoutIdMap answers the reverse lookup from tag string to resource id, BrIdNames names
 * binding variable ids, and collectDependencies adds the base-adapters mapper.
 */
package app.databinding6;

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

import app.databinding.binding.PrivacyBindingImpl;
import app.databinding.binding.PrivacyConfirmBindingImpl;
import app.databinding.binding.SplashBindingImpl;

public class PrivacyDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_DIALOGPRIVACY = 1;
    /**
     * SparseIntArray.get returns 0 for an absent key, so 0 marks a layout this mapper does not
     * handle.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

    public static class BrIdNames {
        public static final SparseArray<String> BR_ID_NAMES = new SparseArray<>(6);

        static {
            BR_ID_NAMES.put(0, "_all");
            BR_ID_NAMES.put(1, "customerOpt");
            BR_ID_NAMES.put(2, "item");
            BR_ID_NAMES.put(3, "opt");
            BR_ID_NAMES.put(4, "titleText");
            BR_ID_NAMES.put(5, "vm");
        }
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<>(3);

        static {
            LAYOUT_ID_MAP.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
            LAYOUT_ID_MAP.put("layout/dialog_privacy_confirm_0", R.layout.dialog_privacy_confirm);
            LAYOUT_ID_MAP.put("layout/fragment_splash_0", R.layout.fragment_splash);
        }
    }

    static {
        LAYOUT_IDS.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
        LAYOUT_IDS.put(R.layout.dialog_privacy_confirm, 2);
        LAYOUT_IDS.put(R.layout.fragment_splash, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(28);
        arrayList.add(new DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // For example, R.layout.fragment_splash becomes 3, while an unregistered layout id becomes
        // 0 and yields null.
        i = LAYOUT_IDS.get(i);
        if (i <= 0) {
            return null;
        }
        // A registered layout whose root carries no tag cannot be identified, so it throws.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (i == LAYOUT_DIALOGPRIVACY) {
            // Each branch requires the exact tag string; any other tag value throws
            // IllegalArgumentException quoting the tag.
            if ("layout/dialog_privacy_0".equals(tag)) {
                return new PrivacyBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        } else if (i == 2) {
            if ("layout/dialog_privacy_confirm_0".equals(tag)) {
                return new PrivacyConfirmBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_privacy_confirm is invalid. Received: " + tag);
        } else if (i == 3) {
            if ("layout/fragment_splash_0".equals(tag)) {
                return new SplashBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // None of these layouts is built from several root views, so this never returns a binding.
        // It returns null for a null or empty array and throws first when a registered layout's
        // first view is untagged.
        if (viewArr == null || viewArr.length == 0) {
            return null;
        }
        if (LAYOUT_IDS.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String str) {
        int i = 0;
        // A null or unknown tag string gives 0, while "layout/dialog_privacy_0" gives
        // R.layout.dialog_privacy.
        if (str == null) {
            return 0;
        }
        Integer num = LayoutIdMap.LAYOUT_ID_MAP.get(str);
        if (num != null) {
            i = num.intValue();
        }
        return i;
    }

    @Override
    public String convertBrIdToString(int i) {
        // Returns null for ids outside 0 to 5, since SparseArray.get yields null for absent keys.
        return BrIdNames.BR_ID_NAMES.get(i);
    }
}
