package app.core.common.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.common.data.FieldReader;
import app.module.ui.binding.common.CommonBinderMapper;
import app.databinding3.GeneratedDataBinderMapper;
import app.codec.decode.Base64DecodeKt;
import app.databinding5.LayoutBinderMapper;
import com.jra.crypto.NativeStringDecryptor;
import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    private static final int LAYOUT_ID_1 = 1;
    private static final int LAYOUT_ID_2 = 2;
    private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        layoutIdMap.put(R.layout.fd0, LAYOUT_ID_1);
        layoutIdMap.put(R.layout.utf, LAYOUT_ID_2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new CommonBinderMapper());
        result.add(new GeneratedDataBinderMapper());
        result.add(new app.module.ui.binding.mapper.AppDataBinderMapper());
        result.add(new app.widget.layout.LayoutDataBinderMapper());
        result.add(new LayoutBinderMapper());
        result.add(new app.core.common.ui.LayoutDataBinderMapper());
        result.add(new FieldReader());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIds.BR_ID_NAMES.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localisedLayoutId = layoutIdMap.get(layoutId);
        if(localisedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 247));
            }
            switch(localisedLayoutId) {
                case LAYOUT_ID_1: {
                    if(Base64DecodeKt.decodeString(new byte[]{}, 121).equals(tag)) {
                        return new app.core.common.databinding.binder.Fd0LayoutBinder(bindingComponent, view);
                    }
                    StringBuilder builder = new StringBuilder();
                    throw new IllegalArgumentException(builder.append(Base64DecodeKt.decodeString(new byte[]{}, 63)).append(tag).toString());
                }
                case LAYOUT_ID_2: {
                    if(NativeStringDecryptor.decryptToString(new byte[]{}, 18).equals(tag)) {
                        return new app.core.common.databinding.binder.UtfLayoutBinder(bindingComponent, view);
                    }
                    StringBuilder builder = new StringBuilder();
                    throw new IllegalArgumentException(builder.append(Base64DecodeKt.decodeString(new byte[]{}, 175)).append(tag).toString());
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
        Integer tmpVal = LayoutIds.LAYOUT_IDS_BY_NAME.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        if(view == null || view.length == 0) { return null; }
        if(layoutIdMap.get(layoutId) > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 11));
            }
        }
        return null;
    }

    public static class BrIds {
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
        public static final HashMap<String, Integer> LAYOUT_IDS_BY_NAME = new HashMap<String, Integer>(2);

        static {
            LAYOUT_IDS_BY_NAME.put(Base64DecodeKt.decodeString(new byte[]{}, 93), R.layout.fd0);
            LAYOUT_IDS_BY_NAME.put(Base64DecodeKt.decodeString(new byte[]{}, 146), R.layout.utf);
        }

        private LayoutIds() {}
    }
}
