package app.ui.main.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jra.crypto.NativeStringDecryptor;
import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec.decode.Base64DecodeKt;
import app.ui.databinding.LayoutBinder1;
import app.ui.databinding.LayoutBinder10;
import app.ui.databinding.LayoutBinder11;
import app.ui.databinding.LayoutBinder13;
import app.ui.databinding.LayoutBinder14;
import app.ui.databinding.LayoutBinder15;
import app.ui.databinding.LayoutBinder16;
import app.ui.databinding.LayoutBinder18;
import app.ui.databinding.LayoutBinder2;
import app.ui.databinding.LayoutBinder3;
import app.ui.databinding.LayoutBinder4;
import app.ui.databinding.LayoutBinder5;
import app.ui.databinding.LayoutBinder6;
import app.ui.databinding.LayoutBinder8;
import app.ui.databinding.LayoutBinder9;
import app.ui.databinding.LoadingBinding;
import app.ui.databinding.MiniPlayerBinding;
import app.ui.databinding.ProgressBorderBinding;

// Maps layout resources to their generated ViewDataBinding classes.
public class LayoutBinderMapper extends DataBinderMapper {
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
  private static final int LAYOUT_ID_13 = 13;
  private static final int LAYOUT_ID_14 = 14;
  private static final int LAYOUT_ID_15 = 15;
  private static final int LAYOUT_ID_16 = 16;
  private static final int LAYOUT_ID_17 = 17;
  private static final int LAYOUT_ID_18 = 18;

  private static final SparseIntArray layoutIdMap = new SparseIntArray(18);

  static {
    layoutIdMap.put(R.layout.rdi, LAYOUT_ID_1);
    layoutIdMap.put(R.layout.hkx, LAYOUT_ID_2);
    layoutIdMap.put(R.layout.o5j, LAYOUT_ID_3);
    layoutIdMap.put(R.layout.kt8, LAYOUT_ID_4);
    layoutIdMap.put(R.layout.ll4, LAYOUT_ID_5);
    layoutIdMap.put(R.layout.qos, LAYOUT_ID_6);
    layoutIdMap.put(R.layout.yc3, LAYOUT_ID_7);
    layoutIdMap.put(R.layout.wwx, LAYOUT_ID_8);
    layoutIdMap.put(R.layout.v54, LAYOUT_ID_9);
    layoutIdMap.put(R.layout.rk0, LAYOUT_ID_10);
    layoutIdMap.put(R.layout.sa3, LAYOUT_ID_11);
    layoutIdMap.put(R.layout.q78, LAYOUT_ID_12);
    layoutIdMap.put(R.layout.e25, LAYOUT_ID_13);
    layoutIdMap.put(R.layout.z_, LAYOUT_ID_14);
    layoutIdMap.put(R.layout.l72, LAYOUT_ID_15);
    layoutIdMap.put(R.layout.xax, LAYOUT_ID_16);
    layoutIdMap.put(R.layout.irp, LAYOUT_ID_17);
    layoutIdMap.put(R.layout.vqd, LAYOUT_ID_18);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.ui.common.LayoutBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[] {}, 51));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_1: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 128).equals(tag)) {
            return new LayoutBinder1(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 247)).append(tag).toString());
        }
        case  LAYOUT_ID_2: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 110).equals(tag)) {
            return new LayoutBinder2(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 20)).append(tag).toString());
        }
        case  LAYOUT_ID_3: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 110).equals(tag)) {
            return new LayoutBinder3(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 66)).append(tag).toString());
        }
        case  LAYOUT_ID_4: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 12).equals(tag)) {
            return new LayoutBinder4(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 8)).append(tag).toString());
        }
        case  LAYOUT_ID_5: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 130).equals(tag)) {
            return new LayoutBinder5(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 75)).append(tag).toString());
        }
        case  LAYOUT_ID_6: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 46).equals(tag)) {
            return new LayoutBinder6(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 116)).append(tag).toString());
        }
        case  LAYOUT_ID_7: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 188).equals(tag)) {
            return new MiniPlayerBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 50)).append(tag).toString());
        }
        case  LAYOUT_ID_8: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 109).equals(tag)) {
            return new LayoutBinder8(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 37)).append(tag).toString());
        }
        case  LAYOUT_ID_9: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 208).equals(tag)) {
            return new LayoutBinder9(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 13)).append(tag).toString());
        }
        case  LAYOUT_ID_10: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 219).equals(tag)) {
            return new LayoutBinder10(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 31)).append(tag).toString());
        }
        case  LAYOUT_ID_11: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 55).equals(tag)) {
            return new LayoutBinder11(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 109)).append(tag).toString());
        }
        case  LAYOUT_ID_12: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 128).equals(tag)) {
            return new LoadingBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 91)).append(tag).toString());
        }
        case  LAYOUT_ID_13: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 134).equals(tag)) {
            return new LayoutBinder13(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 236)).append(tag).toString());
        }
        case  LAYOUT_ID_14: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 89).equals(tag)) {
            return new LayoutBinder14(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 12)).append(tag).toString());
        }
        case  LAYOUT_ID_15: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 1).equals(tag)) {
            return new LayoutBinder15(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 9)).append(tag).toString());
        }
        case  LAYOUT_ID_16: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 75).equals(tag)) {
            return new LayoutBinder16(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 171)).append(tag).toString());
        }
        case  LAYOUT_ID_17: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 204).equals(tag)) {
            return new ProgressBorderBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 207)).append(tag).toString());
        }
        case  LAYOUT_ID_18: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 11).equals(tag)) {
            return new LayoutBinder18(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 137)).append(tag).toString());
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIdMap.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 21));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdMap.brNames.get(localId);
    return tmpVal;
  }

  // Binding variable ids to their names.
  public static class BrIdMap {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, Base64DecodeKt.decodeString(new byte[] {}, 99));
    }

    private BrIdMap() {}
  }

  // Layout tags to layout resource ids.
  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(18);

    static {
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 121), R.layout.rdi);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 50), R.layout.hkx);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 40), R.layout.o5j);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 194), R.layout.kt8);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 39), R.layout.ll4);
      layoutIds.put(NativeStringDecryptor.decryptToString(new byte[] {}, 184), R.layout.qos);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 154), R.layout.yc3);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 190), R.layout.wwx);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 209), R.layout.v54);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 247), R.layout.rk0);
      layoutIds.put(NativeStringDecryptor.decryptToString(new byte[] {}, 97), R.layout.sa3);
      layoutIds.put(NativeStringDecryptor.decryptToString(new byte[] {}, 3), R.layout.q78);
      layoutIds.put(NativeStringDecryptor.decryptToString(new byte[] {}, 9), R.layout.e25);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 105), R.layout.z_);
      layoutIds.put(NativeStringDecryptor.decryptToString(new byte[] {}, 151), R.layout.l72);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 239), R.layout.xax);
      layoutIds.put(NativeStringDecryptor.decryptToString(new byte[] {}, 30), R.layout.irp);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 186), R.layout.vqd);
    }

    private LayoutIdMap() {}
  }
}
