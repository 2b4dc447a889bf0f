/*
 * Resolves Android data binding for three layouts. A layout resource id is mapped to an index from
 * 1 to 3, and the root view's tag is checked against an expected string before the matching
 * LayoutBinder class is built. Layout names resolve to the same resource ids through LayoutIds,
 * and binding-variable ids resolve to names through BrIds. Lookups this mapper does not cover are
 * left to the mappers listed by collectDependencies.
 */
package app.binding2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding2.layout.LayoutBinder1;
import app.binding2.layout.LayoutBinder2;
import app.binding2.layout.LayoutBinder3;
import app.codec.decode.Base64DecodeKt;
import app.databinding2.GeneratedBinderMapper;

import com.jra.crypto.NativeStringDecryptor;
import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the index getDataBinder switches on.
     * SparseIntArray.get returns 0 for an absent key, so any value above 0 marks a layout this
     * mapper handles.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(3);

    static {
        layoutIdMap.put(R.layout.epj, 3);
        layoutIdMap.put(R.layout.ll1, 2);
        layoutIdMap.put(R.layout.v23, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 is only an initial size; two mappers are added, the library's base-adapter
        // mapper and GeneratedBinderMapper.
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new DataBinderMapperImpl());
        arrayList.add(new GeneratedBinderMapper());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        // SparseArray.get yields null for any id other than 0, the only key BrIds fills.
        return BrIds.brIds.get(i);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // For example, R.layout.ll1 gives 2, while an unlisted layout gives 0 and drops straight
        // to the null return.
        int i2 = layoutIdMap.get(i);
        if (i2 > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched to a binder, so it fails with
            // a RuntimeException instead of returning null.
            if (tag == null) {
                byte[] bArr = new byte[0];
                throw new RuntimeException(NativeStringDecryptor.decryptToString(bArr, 211));
            } else if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 == 3) {
                        // The expected string's equals is called with the tag, so any tag that is
                        // not an equal String goes to the IllegalArgumentException, whose message
                        // ends with the tag itself.
                        if (Base64DecodeKt.decodeString(new byte[0], 211).equals(tag)) {
                            return new LayoutBinder3(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder();
                        throw new IllegalArgumentException(
                                sb.append(Base64DecodeKt.decodeString(new byte[0], 84)).append(tag).toString());
                    }
                } else if (NativeStringDecryptor.decryptToString(new byte[0], 8).equals(tag)) {
                    return new LayoutBinder2(dataBindingComponent, view);
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    throw new IllegalArgumentException(
                            sb2.append(Base64DecodeKt.decodeString(new byte[0], 42)).append(tag).toString());
                }
            } else if (Base64DecodeKt.decodeString(new byte[0], 237).equals(tag)) {
                return new LayoutBinder1(dataBindingComponent, view);
            } else {
                StringBuilder sb3 = new StringBuilder();
                throw new IllegalArgumentException(
                        sb3.append(Base64DecodeKt.decodeString(new byte[0], 193)).append(tag).toString());
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String str) {
        if (str == null) {
            return 0;
        }
        // Names missing from LayoutIds give 0, the same value layoutIdMap uses for a layout it
        // does not know.
        Integer num = LayoutIds.layoutIds.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        if (viewArr != null) {
            // Only a non-empty array whose layout is known and whose first view lacks a tag
            // throws; every other input returns null, so this mapper never builds a binding from
            // several root views.
            if (viewArr.length != 0 && layoutIdMap.get(i) > 0 && viewArr[0].getTag() == null) {
                byte[] bArr = new byte[0];
                throw new RuntimeException(NativeStringDecryptor.decryptToString(bArr, 253));
            }
        }
        return null;
    }

    public static class BrIds {
        /**
         * Holds a single binding-variable name at id 0, filled once when BrIds is first loaded.
         */
        public static final SparseArray<String> brIds = new SparseArray<>(1);

        static {
            byte[] bArr = new byte[0];
            brIds.put(0, Base64DecodeKt.decodeString(bArr, 27));
        }
    }

    public static class LayoutIds {
        /**
         * Maps three layout names to the same three resource ids that key layoutIdMap, so an id
         * from getLayoutId leads to an index in getDataBinder.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(3);

        static {
            layoutIds.put(NativeStringDecryptor.decryptToString(new byte[0], 179), Integer.valueOf(R.layout.v23));
            layoutIds.put(Base64DecodeKt.decodeString(new byte[0], 252), Integer.valueOf(R.layout.ll1));
            layoutIds.put(Base64DecodeKt.decodeString(new byte[0], 245), Integer.valueOf(R.layout.epj));
        }
    }
}
