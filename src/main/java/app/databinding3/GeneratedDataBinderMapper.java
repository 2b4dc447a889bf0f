/*
 * Acts as a data binding mapper that binds no layouts itself. collectDependencies hands the
 * framework three other mappers, BR ids resolve through a one-entry name table, and layout keys
 * resolve through LayoutIds.layoutIdMap. Both getDataBinder overloads return null once the tag
 * check against tagRequiredIds passes.
 */
package app.databinding3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeneratedDataBinderMapper extends DataBinderMapper {

    /**
     * Layout ids mapped to a positive value need a tagged root view. SparseIntArray.get returns 0
     * for absent ids, so any layout not listed here passes the check.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added below.
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new DataBinderMapperImpl());
        result.add(new app.databinding.mapper.AppDataBinderMapper());
        result.add(new app.databinding5.LayoutBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so any other id yields null from SparseArray.get.
        return BrIds.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Throws only when the layout is marked as needing a tag and the view carries none;
        // otherwise no binding is produced.
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 234));
        }
        return null;
    }

    @Override
    public int getLayoutId(String key) {
        if (key == null) {
            return 0;
        }
        // A key with no entry gives 0, the same result as a null key.
        final Integer layoutResId = LayoutIds.layoutIdMap.get(key);
        return layoutResId != null ? layoutResId : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The null and length checks come first so that views[0] is never read from an empty
        // array. The result is null unless the layout needs a tag and the first view lacks one.
        if (views == null || views.length == 0 || tagRequiredIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 116));
    }

    public static class BrIds {
        public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

        static {
            brIdNames.put(0, NativeStringDecryptor.decryptToString(new byte[]{}, 164));
        }

        private BrIds() {}
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);

        private LayoutIds() {}
    }
}
