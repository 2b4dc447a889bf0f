package app.ui.main.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding3.GeneratedDataBinderMapper;
import app.databinding5.LayoutBinderMapper;
import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> Just a Mapper for DataBinding</p>
 */
public class AppDataBinderMapper extends DataBinderMapper {

    // Left out: its four layouts and their bindings. The two-pane host (com.midavio.HomeActivity) sets u99 as its
    // plain content view and no binding for it (LayoutOneBinding) is in the tree; iu5, tp7 and yo3 (LayoutTwoBinding,
    // LayoutThreeBinding, LayoutFourBinding) are screens that exist nowhere in the tree.
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The module mapper after GeneratedDataBinderMapper is app.databinding.mapper.AppDataBinderMapper (as the
        // other roots name it); the common module's mapper is not in the tree.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new DataBinderMapperImpl());
        result.add(new GeneratedDataBinderMapper());
        result.add(new app.databinding.mapper.AppDataBinderMapper());
        result.add(new LayoutBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIdLookup.BR_ID_NAMES.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new java.lang.RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 238));
          }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdLookup.LAYOUT_IDS_BY_NAME.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = views[0].getTag();
          if(tag == null) {
            throw new java.lang.RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 174));
          }
        }
        return null;
    }

    public static class BrIdLookup {
        public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(2);
        static {
            BR_ID_NAMES.put(0, Base64DecodeKt.decodeString(new byte[]{}, 71));
            BR_ID_NAMES.put(1, StringDecryptor.decryptToString(new byte[]{}, 172));
        }

        private BrIdLookup() {
        }
    }

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> LAYOUT_IDS_BY_NAME = new HashMap<String, Integer>(4);

        private LayoutIdLookup() {
        }
    }
}
