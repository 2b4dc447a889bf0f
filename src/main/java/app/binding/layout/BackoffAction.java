package app.binding.layout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.jra.crypto.NativeStringDecryptor;
import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.base.AppDataBinderMapper;
import app.binding.layout.impl.Layout1Binding;
import app.binding.layout.impl.Layout2Binding;
import app.binding.layout.impl.Layout3Binding;
import app.binding.layout.impl.Layout4Binding;
import app.binding.layout.impl.Layout5Binding;
import app.binding.layout.impl.Layout6Binding;
import app.codec.decode.Base64DecodeKt;

public class BackoffAction extends DataBinderMapper {
    private static final int LAYOUT_ID_1 = 1;
    private static final int LAYOUT_ID_2 = 2;
    private static final int LAYOUT_ID_3 = 3;
    private static final int LAYOUT_ID_4 = 4;
    private static final int LAYOUT_ID_5 = 5;
    private static final int LAYOUT_ID_6 = 6;
    private static final SparseIntArray layoutCodes = new SparseIntArray(6);

    static {
        // 映射: 布局资源ID -> 局部ID
    layoutCodes.put(R.layout.g24, LAYOUT_ID_1);
    layoutCodes.put(R.layout.fye, LAYOUT_ID_2);
    layoutCodes.put(R.layout.c_c, LAYOUT_ID_3);
    layoutCodes.put(R.layout.rhl, LAYOUT_ID_4);
    layoutCodes.put(R.layout.za0, LAYOUT_ID_5);
    layoutCodes.put(R.layout.cp5, LAYOUT_ID_6);
}

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<>(7);
        mappers.add(new DataBinderMapperImpl()); // 基础 binder 映射
    mappers.add(new app.core.ui.binding.common.CommonBinderMapper());
    mappers.add(new app.databinding3.GeneratedDataBinderMapper());
    mappers.add(new app.core.ui.binding.mapper.AppDataBinderMapper());
    mappers.add(new app.databinding.layout.LayoutDataBinderMapper());
    mappers.add(new app.databinding5.LayoutBinderMapper());
    mappers.add(new AppDataBinderMapper());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNames.brNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localLayoutConst = layoutCodes.get(layoutId);
        if (localLayoutConst <= 0) {
            return null; // 未注册布局
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 69));
        }
        switch (localLayoutConst) {
            case LAYOUT_ID_1:
                if (!NativeStringDecryptor.decryptToString(new byte[]{}, 134).equals(tag)) {
                    throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 13)).append(tag).toString());
                }
                return new Layout1Binding(component, view);
            case LAYOUT_ID_2:
                if (!NativeStringDecryptor.decryptToString(new byte[]{}, 191).equals(tag)) {
                    throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 12)).append(tag).toString());
                }
                return new Layout2Binding(component, view);
            case LAYOUT_ID_3:
                if (!Base64DecodeKt.decodeString(new byte[]{}, 187).equals(tag)) {
                    throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 14)).append(tag).toString());
                }
                return new Layout3Binding(component, view);
            case LAYOUT_ID_4:
                if (!NativeStringDecryptor.decryptToString(new byte[]{}, 0).equals(tag)) {
                    throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 183)).append(tag).toString());
                }
                return new Layout4Binding(component, view);
            case LAYOUT_ID_5:
                if (!Base64DecodeKt.decodeString(new byte[]{}, 43).equals(tag)) {
                    throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 196)).append(tag).toString());
                }
                return new Layout5Binding(component, view);
            case LAYOUT_ID_6:
                if (!Base64DecodeKt.decodeString(new byte[]{}, 234).equals(tag)) {
                    throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 40)).append(tag).toString());
                }
                return new Layout6Binding(component, view);
                }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = LayoutIdMap.layoutIds.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localLayoutConst = layoutCodes.get(layoutId);
        if (localLayoutConst > 0 && views[0].getTag() == null) {
            throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 65));
        }
        return null;
    }

    public static class BrIdNames {
        public static final SparseArray<String> brNames = new SparseArray<>(4);
        static {
            brNames.put(0, NativeStringDecryptor.decryptToString(new byte[]{}, 41));
            brNames.put(1, NativeStringDecryptor.decryptToString(new byte[]{}, 132));
            brNames.put(2, NativeStringDecryptor.decryptToString(new byte[]{}, 246));
            brNames.put(3, Base64DecodeKt.decodeString(new byte[]{}, 133));
        }
        private BrIdNames() {}
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(6);
        static {
            layoutIds.put(Base64DecodeKt.decodeString(new byte[]{}, 213), R.layout.g24);
            layoutIds.put(Base64DecodeKt.decodeString(new byte[]{}, 208), R.layout.fye);
            layoutIds.put(Base64DecodeKt.decodeString(new byte[]{}, 135), R.layout.c_c);
            layoutIds.put(NativeStringDecryptor.decryptToString(new byte[]{}, 152), R.layout.rhl);
            layoutIds.put(Base64DecodeKt.decodeString(new byte[]{}, 8), R.layout.za0);
            layoutIds.put(NativeStringDecryptor.decryptToString(new byte[]{}, 21), R.layout.cp5);
        }
        private LayoutIdMap() {}
    }
}
