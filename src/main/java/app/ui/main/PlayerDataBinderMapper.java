package app.ui.main;

import static app.codec.decode.Base64DecodeKt.decodeString;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.codec.decode.Base64DecodeKt;
import app.ui.binding.LayoutBinding1;
import app.ui.binding.LayoutBinding10;
import app.ui.binding.LayoutBinding11;
import app.ui.binding.LayoutBinding12;
import app.ui.main.binding.LayoutBinding13;
import app.ui.binding.LayoutBinding14;
import app.ui.binding.LayoutBinding15;
import app.ui.binding.LayoutBinding16;
import app.ui.binding.LayoutBinding17;
import app.ui.binding.LayoutBinding2;
import app.ui.binding.LayoutBinding3;
import app.ui.binding.LayoutBinding4;
import app.ui.binding.LayoutBinding5;
import app.ui.binding.LayoutBinding6;
import app.ui.binding.LayoutBinding7;
import app.ui.binding.LayoutBinding8;
import app.ui.binding.LayoutBinding9;

import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 앱 DataBinderMapper
 *
 * R.layout id를 layoutCode로 매핑하여 dispatch.
 * 의존 모듈들의 DataBinderMapper를 collectDependencies()로 결합.
 */
public class PlayerDataBinderMapper extends DataBinderMapper {

    private static final SparseIntArray LAYOUT_ID_TO_CODE = new SparseIntArray(17);

    static {
        LAYOUT_ID_TO_CODE.put(R.layout.n4t, 1); // LayoutBinding1
        LAYOUT_ID_TO_CODE.put(R.layout.ii, 2); // LayoutBinding2
        LAYOUT_ID_TO_CODE.put(R.layout.f_7, 3); // LayoutBinding3
        LAYOUT_ID_TO_CODE.put(R.layout.wgl, 4); // LayoutBinding4
        LAYOUT_ID_TO_CODE.put(R.layout.eoj, 5); // LayoutBinding5
        LAYOUT_ID_TO_CODE.put(R.layout.x3y, 6); // LayoutBinding6
        LAYOUT_ID_TO_CODE.put(R.layout.hml, 7); // LayoutBinding7
        LAYOUT_ID_TO_CODE.put(R.layout.e30, 8); // LayoutBinding8
        LAYOUT_ID_TO_CODE.put(R.layout.nvq, 9); // LayoutBinding9
        LAYOUT_ID_TO_CODE.put(R.layout.xj6, 10); // LayoutBinding10
        LAYOUT_ID_TO_CODE.put(R.layout.v_4, 11); // LayoutBinding11
        LAYOUT_ID_TO_CODE.put(R.layout.s73, 12); // LayoutBinding12
        LAYOUT_ID_TO_CODE.put(R.layout.kot, 13); // LayoutBinding13
        LAYOUT_ID_TO_CODE.put(R.layout.ppw, 14); // LayoutBinding14
        LAYOUT_ID_TO_CODE.put(R.layout.bhl, 15); // LayoutBinding15
        LAYOUT_ID_TO_CODE.put(R.layout.l_t, 16); // LayoutBinding16
        LAYOUT_ID_TO_CODE.put(R.layout.zka, 17); // LayoutBinding17
    }

    // layoutCode (1~17) — getDataBinder의 분기 값
    private static final int LAYOUT_CASE_1 = 1;
    private static final int LAYOUT_CASE_2 = 2;
    private static final int LAYOUT_CASE_3 = 3;
    private static final int LAYOUT_CASE_4 = 4;
    private static final int LAYOUT_CASE_5 = 5;
    private static final int LAYOUT_CASE_6 = 6;
    private static final int LAYOUT_CASE_7 = 7;
    private static final int LAYOUT_CASE_8 = 8;
    private static final int LAYOUT_CASE_9 = 9;
    private static final int LAYOUT_CASE_10 = 10;
    private static final int LAYOUT_CASE_11 = 11;
    private static final int LAYOUT_CASE_12 = 12;
    private static final int LAYOUT_CASE_13 = 13;
    private static final int LAYOUT_CASE_14 = 14;
    private static final int LAYOUT_CASE_15 = 15;
    private static final int LAYOUT_CASE_16 = 16;
    private static final int LAYOUT_CASE_17 = 17;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        result.add(new DataBinderMapperImpl());
        result.add(new app.media.library.view.common.CommonBinderMapper());
        result.add(new app.databinding3.GeneratedDataBinderMapper());
        result.add(new app.media.library.view.module.AppDataBinderMapper());
        result.add(new app.ui.common.LayoutDataBinderMapper());
        result.add(new app.databinding5.LayoutBinderMapper());
        result.add(new app.binding.layout.base.BackoffAction());
        result.add(new app.binding.layout.extra.AppDataBinderMapper());
        result.add(new app.binding.layout.shared.AppDataBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localBrId) {
        return BrIdNames.BR_ID_NAMES.get(localBrId);
    }

    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent component,
            View view,
            int layoutId) {
        int layoutCode = LAYOUT_ID_TO_CODE.get(layoutId);
        if (layoutCode > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException(decodeString(new byte[] {}, 26));
            }
            switch (layoutCode) {
                case LAYOUT_CASE_1: {
                        if (!decodeString(new byte[] {}, 49).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 183)).append(tag).toString());
                        }
                        return new LayoutBinding1(component, view);
                }
                case LAYOUT_CASE_2: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 198).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 22)).append(tag).toString());
                        }
                        return new LayoutBinding2(component, view);
                }
                case LAYOUT_CASE_3: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 24).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 217)).append(tag).toString());
                        }
                        return new LayoutBinding3(component, view);
                }
                case LAYOUT_CASE_4: {
                        if (!decodeString(new byte[] {}, 188).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 99)).append(tag).toString());
                        }
                        return new LayoutBinding4(component, view);
                }
                case LAYOUT_CASE_5: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 155).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 234)).append(tag).toString());
                        }
                        return new LayoutBinding5(component, view);
                }
                case LAYOUT_CASE_6: {
                        if (!decodeString(new byte[] {}, 196).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 19)).append(tag).toString());
                        }
                        return new LayoutBinding6(component, view);
                }
                case LAYOUT_CASE_7: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 151).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 79)).append(tag).toString());
                        }
                        return new LayoutBinding7(component, view);
                }
                case LAYOUT_CASE_8: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 172).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 166)).append(tag).toString());
                        }
                        return new LayoutBinding8(component, view);
                }
                case LAYOUT_CASE_9: {
                        if (!decodeString(new byte[] {}, 40).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 209)).append(tag).toString());
                        }
                        return new LayoutBinding9(component, view);
                }
                case LAYOUT_CASE_10: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 181).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 68)).append(tag).toString());
                        }
                        return new LayoutBinding10(component, view);
                }
                case LAYOUT_CASE_11: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 183).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 127)).append(tag).toString());
                        }
                        return new LayoutBinding11(component, view);
                }
                case LAYOUT_CASE_12: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 203).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 145)).append(tag).toString());
                        }
                        return new LayoutBinding12(component, view);
                }
                case LAYOUT_CASE_13: {
                        if (!decodeString(new byte[] {}, 224).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 83)).append(tag).toString());
                        }
                        return new LayoutBinding13(component, view);
                }
                case LAYOUT_CASE_14: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 69).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 120)).append(tag).toString());
                        }
                        return new LayoutBinding14(component, view);
                }
                case LAYOUT_CASE_15: {
                        if (!decodeString(new byte[] {}, 209).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 152)).append(tag).toString());
                        }
                        return new LayoutBinding15(component, view);
                }
                case LAYOUT_CASE_16: {
                        if (!com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 1).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 141)).append(tag).toString());
                        }
                        return new LayoutBinding16(component, view);
                }
                case LAYOUT_CASE_17: {
                        if (!decodeString(new byte[] {}, 206).equals(tag)) {
                            throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 137)).append(tag).toString());
                        }
                        return new LayoutBinding17(component, view);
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
        Integer tmpVal = LayoutIds.LAYOUT_IDS.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent component,
            View[] views,
            int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        if (LAYOUT_ID_TO_CODE.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 28));
            }
        }
        return null;
    }

    public static class BrIdNames {

        public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(6);

        static {
            BR_ID_NAMES.put(0, decodeString(new byte[] {}, 239));
            BR_ID_NAMES.put(1, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 30));
            BR_ID_NAMES.put(2, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 218));
            BR_ID_NAMES.put(3, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 16));
            BR_ID_NAMES.put(4, com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 198));
            BR_ID_NAMES.put(5, decodeString(new byte[] {}, 192));
        }

        private BrIdNames() {}
    }

    public static class LayoutIds {

        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(17);

        static {
            LAYOUT_IDS.put(decodeString(new byte[] {}, 222), R.layout.n4t); // LayoutBinding1
            LAYOUT_IDS.put(decodeString(new byte[] {}, 71), R.layout.ii); // LayoutBinding2
            LAYOUT_IDS.put(decodeString(new byte[] {}, 74), R.layout.f_7); // LayoutBinding3
            LAYOUT_IDS.put(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 14), R.layout.wgl); // LayoutBinding4
            LAYOUT_IDS.put(decodeString(new byte[] {}, 219), R.layout.eoj); // LayoutBinding5
            LAYOUT_IDS.put(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 40), R.layout.x3y); // LayoutBinding6
            LAYOUT_IDS.put(decodeString(new byte[] {}, 64), R.layout.hml); // LayoutBinding7
            LAYOUT_IDS.put(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 71), R.layout.e30); // LayoutBinding8
            LAYOUT_IDS.put(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 169), R.layout.nvq); // LayoutBinding9
            LAYOUT_IDS.put(decodeString(new byte[] {}, 192), R.layout.xj6); // LayoutBinding10
            LAYOUT_IDS.put(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 93), R.layout.v_4); // LayoutBinding11
            LAYOUT_IDS.put(decodeString(new byte[] {}, 57), R.layout.s73); // LayoutBinding12
            LAYOUT_IDS.put(decodeString(new byte[] {}, 165), R.layout.kot); // LayoutBinding13
            LAYOUT_IDS.put(com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[] {}, 226), R.layout.ppw); // LayoutBinding14
            LAYOUT_IDS.put(decodeString(new byte[] {}, 138), R.layout.bhl); // LayoutBinding15
            LAYOUT_IDS.put(decodeString(new byte[] {}, 179), R.layout.l_t); // LayoutBinding16
            LAYOUT_IDS.put(decodeString(new byte[] {}, 91), R.layout.zka); // LayoutBinding17
        }

        private LayoutIds() {}
    }
}
