package app.binding.layout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.jra.crypto.NativeStringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec.decode.Base64DecodeKt;

public class BackoffAction extends DataBinderMapper {
    // Left out: its six layouts and their bindings (Layout1-6Binding). g24, fye, c_c, rhl and za0 are screens that
    // exist nowhere in the tree; cp5, the title list's row, is inflated by its adapter (TitleListAdapter) without a
    // binding.
    private static final SparseIntArray layoutCodes = new SparseIntArray(6);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The module mapper after GeneratedDataBinderMapper is app.databinding.mapper.AppDataBinderMapper (as the
        // other roots name it); the common module's mapper and app.binding.base.AppDataBinderMapper are not in the tree.
        List<DataBinderMapper> mappers = new ArrayList<>(5);
        mappers.add(new DataBinderMapperImpl()); // 基础 binder 映射
    mappers.add(new app.databinding3.GeneratedDataBinderMapper());
    mappers.add(new app.databinding.mapper.AppDataBinderMapper());
    mappers.add(new app.databinding.layout.LayoutDataBinderMapper());
    mappers.add(new app.databinding5.LayoutBinderMapper());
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
        private LayoutIdMap() {}
    }
}
