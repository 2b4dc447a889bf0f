package app.databinding.layout;

import static app.codec.decode.Base64DecodeKt.decodeString;
import static com.jra.crypto.NativeStringDecryptor.decryptToString;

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

import app.databinding.layout.binding.LayoutId1Binding;
import app.databinding.layout.binding.LayoutId2Binding;
import app.databinding.layout.binding.LayoutId3Binding;
import app.databinding.layout.binding.LayoutId4Binding;
import app.databinding.layout.binding.LayoutId5Binding;
import app.databinding.layout.binding.LayoutId6Binding;
import app.databinding.layout.binding.LayoutId7Binding;
import app.databinding.layout.binding.LayoutId8Binding;
import app.databinding.layout.binding.LayoutId9Binding;
import app.databinding.layout.binding.LayoutId10Binding;
import app.databinding.layout.binding.LayoutId11Binding;
import app.databinding.layout.binding.LayoutId12Binding;
import app.databinding5.LayoutBinderMapper;
import app.main.ui.binding.AppDataBinderMapper;
import app.module.binding.mappers.base.BaseBinderMapper;
import app.module.binding.mappers.common.CommonBinderMapper;
import app.databinding3.GeneratedDataBinderMapper;

public class LayoutDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_ID_1 = 1;
    private static final int LAYOUT_ID_2 = 2;
    private static final int LAYOUT_ID_3 = 3;
    private static final int LAYOUT_ID_4 = 4;
    private static final int LAYOUT_ID_5 = 5;
    private static final int LAYOUT_ID_6 = 6;
    private static final int LAYOUT_ID_7 = 7;
    private static final int LAYOUT_ID_8 = 8;
    private static final int LAYOUT_ID_9 = 9;
    private static final int LAYOUT_ID_10 = 10;
    private static final int LAYOUT_ID_11 = 11;
    private static final int LAYOUT_ID_12 = 12;

    // Maps layout resource ids to the internal binding indexes used in getDataBinder.
    private static final SparseIntArray LAYOUT_ID_MAP;

    static {
        SparseIntArray map = new SparseIntArray(12);
        map.put(R.layout.o9p, LAYOUT_ID_1);
        map.put(R.layout.upz, LAYOUT_ID_2);
        map.put(R.layout.evc, LAYOUT_ID_3);
        map.put(R.layout.x16, LAYOUT_ID_4);
        map.put(R.layout.ecq, LAYOUT_ID_5);
        map.put(R.layout.w23, LAYOUT_ID_6);
        map.put(R.layout.aa9, LAYOUT_ID_7);
        map.put(R.layout.s_s, LAYOUT_ID_8);
        map.put(R.layout.wxr, LAYOUT_ID_9);
        map.put(R.layout.gau, LAYOUT_ID_10);
        map.put(R.layout.p8y, LAYOUT_ID_11);
        map.put(R.layout.od8, LAYOUT_ID_12);
        LAYOUT_ID_MAP = map;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> deps = new ArrayList<DataBinderMapper>(6);
        deps.add(new DataBinderMapperImpl());
        deps.add(new CommonBinderMapper());
        deps.add(new BaseBinderMapper());
        deps.add(new GeneratedDataBinderMapper());
        deps.add(new LayoutBinderMapper());
        deps.add(new AppDataBinderMapper());
        return deps;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdLookup.BR_ID_NAMES.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int storedId = LAYOUT_ID_MAP.get(layoutId);
        if (storedId <= 0) return null;
        Object tag = view.getTag();
        if (tag == null) {
            String message = decodeString(new byte[]{}, 67);
            throw new RuntimeException(message);
        }

        switch (storedId) {
            case LAYOUT_ID_1:
                if (!decodeString(new byte[]{}, 163).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 87)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId1Binding(component, view);
            case LAYOUT_ID_2:
                if (!decryptToString(new byte[]{}, 184).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 203)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId2Binding(component, view);
            case LAYOUT_ID_3:
                if (!decryptToString(new byte[]{}, 236).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 216)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId3Binding(component, view);
            case LAYOUT_ID_4:
                if (!decodeString(new byte[]{}, 164).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 212)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId4Binding(component, view);
            case LAYOUT_ID_5:
                if (!decodeString(new byte[]{}, 225).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 195)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId5Binding(component, view);
            case LAYOUT_ID_6:
                if (!decryptToString(new byte[]{}, 255).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 71)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId6Binding(component, view);
            case LAYOUT_ID_7:
                if (!decryptToString(new byte[]{}, 249).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 118)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId7Binding(component, view);
            case LAYOUT_ID_8:
                if (!decodeString(new byte[]{}, 91).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 120)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId8Binding(component, view);
            case LAYOUT_ID_9:
                if (!decodeString(new byte[]{}, 34).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 62)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId9Binding(component, view);
            case LAYOUT_ID_10:
                if (!decryptToString(new byte[]{}, 219).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 109)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId10Binding(component, view);
            case LAYOUT_ID_11:
                if (!decodeString(new byte[]{}, 218).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 153)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId11Binding(component, view);
            case LAYOUT_ID_12:
                if (!decodeString(new byte[]{}, 205).equals(tag)) {
                    StringBuilder builder = new StringBuilder();
                    String message = builder.append(decodeString(new byte[]{}, 72)).append(tag).toString();
                    throw new IllegalArgumentException(message);
                }
                return new LayoutId12Binding(component, view);
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(String key) {
        if (key == null) {
            return 0;
        }
        Integer id = LayoutIdLookup.LAYOUT_IDS_BY_NAME.get(key);
        return id != null ? id : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0 && LAYOUT_ID_MAP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException(decryptToString(new byte[]{}, 189));
        }
        return null;
    }

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> LAYOUT_IDS_BY_NAME = new HashMap<String, Integer>(12);

        static {
            LAYOUT_IDS_BY_NAME.put(decodeString(new byte[]{}, 132), R.layout.o9p);
            LAYOUT_IDS_BY_NAME.put(decryptToString(new byte[]{}, 91), R.layout.upz);
            LAYOUT_IDS_BY_NAME.put(decryptToString(new byte[]{}, 93), R.layout.evc);
            LAYOUT_IDS_BY_NAME.put(decryptToString(new byte[]{}, 152), R.layout.x16);
            LAYOUT_IDS_BY_NAME.put(decodeString(new byte[]{}, 103), R.layout.ecq);
            LAYOUT_IDS_BY_NAME.put(decodeString(new byte[]{}, 229), R.layout.w23);
            LAYOUT_IDS_BY_NAME.put(decodeString(new byte[]{}, 227), R.layout.aa9);
            LAYOUT_IDS_BY_NAME.put(decodeString(new byte[]{}, 111), R.layout.s_s);
            LAYOUT_IDS_BY_NAME.put(decryptToString(new byte[]{}, 18), R.layout.wxr);
            LAYOUT_IDS_BY_NAME.put(decryptToString(new byte[]{}, 220), R.layout.gau);
            LAYOUT_IDS_BY_NAME.put(decryptToString(new byte[]{}, 18), R.layout.p8y);
            LAYOUT_IDS_BY_NAME.put(decryptToString(new byte[]{}, 139), R.layout.od8);
        }

        private LayoutIdLookup() {
        }
    }

    public static class BrIdLookup {
        public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(2);

        static {
            BR_ID_NAMES.put(0, decodeString(new byte[]{}, 177));
            BR_ID_NAMES.put(1, decodeString(new byte[]{}, 162));
        }

        private BrIdLookup() {
        }
    }
}
