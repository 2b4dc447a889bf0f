/*
 * Acts as a data binding mapper that handles no layouts. layoutIdMap and LayoutNames are both
 * empty, so getLayoutId returns 0 for every name and both getDataBinder methods return null for
 * every input. It names one binding variable at id 0 and passes other lookups to the library's
 * base-adapter mapper through collectDependencies.
 */
package app.databinding2;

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

public class GeneratedBinderMapper extends DataBinderMapper {
    /**
     * Created empty with no static fill, so get returns 0 for any layout id.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 is only an initial size; the list holds one mapper.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        return BrNames.brNames.get(i);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        int i2 = layoutIdMap.get(i);
        // The throw below is reached only for a known layout whose root view has no tag.
        if (i2 <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[0], 164));
    }

    @Override
    public int getLayoutId(String str) {
        if (str == null) {
            return 0;
        }
        Integer num = LayoutNames.layoutNames.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        if (viewArr != null) {
            if (viewArr.length != 0 && layoutIdMap.get(i) > 0 && viewArr[0].getTag() == null) {
                throw new RuntimeException(Base64DecodeKt.decodeString(new byte[0], 179));
            }
        }
        return null;
    }

    public static class BrNames {
        /**
         * Only key 0 is set, so convertBrIdToString returns null for any other id.
         */
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static {
            brNames.put(0, NativeStringDecryptor.decryptToString(new byte[0], 25));
        }
    }

    public static class LayoutNames {
        public static final HashMap<String, Integer> layoutNames = new HashMap<>(0);
    }
}
