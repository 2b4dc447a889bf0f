package app.ui.main.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.lib.common.binding.core.CommonBinderMapper;
import app.databinding3.GeneratedDataBinderMapper;
import app.lib.common.binding.mapper.ModuleDataBinderMapper;
import app.databinding5.LayoutBinderMapper;
import app.codec.decode.Base64DecodeKt;
import app.ui.main.binding.generated.LayoutFourBinding;
import app.ui.main.binding.generated.LayoutOneBinding;
import app.ui.main.binding.generated.LayoutThreeBinding;
import app.ui.main.binding.generated.LayoutTwoBinding;
import com.jra.crypto.StringDecryptor;
import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> Just a Mapper for DataBinding</p>
 */
public class AppDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_ID_1 = 1;
    private static final int LAYOUT_ID_3 = 3;
    private static final int LAYOUT_ID_4 = 4;
    private static final int LAYOUT_ID_2 = 2;

    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);
    static {
        LAYOUT_IDS.put(R.layout.u99, 1);
        LAYOUT_IDS.put(R.layout.iu5, 2);
        LAYOUT_IDS.put(R.layout.tp7, 3);
        LAYOUT_IDS.put(R.layout.yo3, 4);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new DataBinderMapperImpl());
        result.add(new CommonBinderMapper());
        result.add(new GeneratedDataBinderMapper());
        result.add(new ModuleDataBinderMapper());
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
          switch(localizedLayoutId) {
              case  LAYOUT_ID_1: {
                if(!Base64DecodeKt.decodeString(new byte[]{}, 228).equals(tag)) {
                    throw new java.lang.IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 218)).append(tag).toString());
                }
                return new LayoutOneBinding(component, view);
              }
              case  LAYOUT_ID_2: {
                if(!StringDecryptor.decryptToString(new byte[]{}, 7).equals(tag)) {
                    throw new java.lang.IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 253)).append(tag).toString());
                }
                return new LayoutTwoBinding(component, view);
              }
              case  LAYOUT_ID_3: {
                if(!StringDecryptor.decryptToString(new byte[]{}, 196).equals(tag)) {
                    throw new java.lang.IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 66)).append(tag).toString());
                }
                return new LayoutThreeBinding(component, view);
              }
              case  LAYOUT_ID_4: {
                if(!StringDecryptor.decryptToString(new byte[]{}, 87).equals(tag)) {
                    throw new java.lang.IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 3)).append(tag).toString());
                }
                return new LayoutFourBinding(component, view);
              }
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
        static {
            LAYOUT_IDS_BY_NAME.put(Base64DecodeKt.decodeString(new byte[]{}, 197), R.layout.u99);
            LAYOUT_IDS_BY_NAME.put(Base64DecodeKt.decodeString(new byte[]{}, 229), R.layout.iu5);
            LAYOUT_IDS_BY_NAME.put(Base64DecodeKt.decodeString(new byte[]{}, 196), R.layout.tp7);
            LAYOUT_IDS_BY_NAME.put(StringDecryptor.decryptToString(new byte[]{}, 98), R.layout.yo3);
        }

        private LayoutIdLookup() {
        }
    }
}
