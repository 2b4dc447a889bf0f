package app.databinding5;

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
import app.ui.binding2.AdLayoutBinding;
import app.ui.binding2.BindingLayout2;
import app.ui.binding2.BindingLayout3;
import app.ui.binding2.BindingLayout4;
import app.ui.binding2.BindingLayout5;

public class LayoutBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ID_1 = 1;

  private static final int LAYOUT_ID_2 = 2;

  private static final int LAYOUT_ID_3 = 3;

  private static final int LAYOUT_ID_4 = 4;

  private static final int LAYOUT_ID_5 = 5;
  // Maps layout resource IDs to this mapper's internal layout indices.
  private static final SparseIntArray layoutIdMap;

  static {
    layoutIdMap = new SparseIntArray(5);
    layoutIdMap.put(com.sirenroomps.player.R.layout.eta, LAYOUT_ID_1);
    layoutIdMap.put(com.sirenroomps.player.R.layout.kq9, LAYOUT_ID_2);
    layoutIdMap.put(com.sirenroomps.player.R.layout.re4, LAYOUT_ID_3);
    layoutIdMap.put(com.sirenroomps.player.R.layout.f00, LAYOUT_ID_4);
    layoutIdMap.put(com.sirenroomps.player.R.layout.rmh, LAYOUT_ID_5);
  }

  public static class BrIds {
    public static final SparseArray<String> brNameById = new SparseArray<>(1);

    static {
      brNameById.put(0, NativeStringDecryptor.decryptToString(new byte[] {}, 30));
    }

    private BrIds() {
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(5);

    static {
      layoutIdByName.put(NativeStringDecryptor.decryptToString(new byte[] {}, 66), com.sirenroomps.player.R.layout.eta);
      layoutIdByName.put(Base64DecodeKt.decodeString(new byte[] {}, 149), com.sirenroomps.player.R.layout.kq9);
      layoutIdByName.put(Base64DecodeKt.decodeString(new byte[] {}, 162), com.sirenroomps.player.R.layout.re4);
      layoutIdByName.put(NativeStringDecryptor.decryptToString(new byte[] {}, 133), com.sirenroomps.player.R.layout.f00);
      layoutIdByName.put(NativeStringDecryptor.decryptToString(new byte[] {}, 37), com.sirenroomps.player.R.layout.rmh);
    }

    private LayoutIds() {
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 236));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_1: {
          if (Base64DecodeKt.decodeString(new byte[] {}, 140).equals(tag)) {
            return new  AdLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 163)).append(tag).toString());
        }
        case  LAYOUT_ID_2: {
          if (Base64DecodeKt.decodeString(new byte[] {}, 125).equals(tag)) {
            return new  BindingLayout2(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 120)).append(tag).toString());
        }
        case  LAYOUT_ID_3: {
          if (NativeStringDecryptor.decryptToString(new byte[] {}, 183).equals(tag)) {
            return new  BindingLayout3(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 134)).append(tag).toString());
        }
        case  LAYOUT_ID_4: {
          if (NativeStringDecryptor.decryptToString(new byte[] {}, 54).equals(tag)) {
            return new  BindingLayout4(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 16)).append(tag).toString());
        }
        case  LAYOUT_ID_5: {
          if (Base64DecodeKt.decodeString(new byte[] {}, 207).equals(tag)) {
            return new  BindingLayout5(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 91)).append(tag).toString());
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 8));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIds.brNameById.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new DataBinderMapperImpl());
    result.add(new app.core.databinding.CoreBinderMapper());
    result.add(new app.task.register.binding.AppDataBinderMapper());
    result.add(new app.feature.main.FeatureBinderMapperC());
    result.add(new app.databinding.multi.MultiLayoutDataBinderMapper());
    result.add(new app.web.FeatureBinderMapperE());
    return result;
  }
}
