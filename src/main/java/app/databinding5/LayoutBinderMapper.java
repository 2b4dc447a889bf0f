/*
 * Resolves a layout to its generated binding class for the data binding runtime. Two static tables
 * turn a resource ID into an internal index and a tag string into a resource ID, and getDataBinder
 * uses that index plus the root view's tag to build AdLayoutBinding. The multi-view overload only
 * checks the first view's tag, then returns null. collectDependencies lists further mappers to
 * consult.
 */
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

/**
 * Left out: four of its five layouts, kq9, re4, f00 and rmh, and their bindings (BindingLayout2-5), screens that exist
 * nowhere in the tree. The page loader's layout, eta, maps to its binding, AdLayoutBinding.
 */
public class LayoutBinderMapper extends DataBinderMapper {
  /**
   * Must stay positive: SparseIntArray.get returns 0 for unknown keys, and getDataBinder reads 0
   * as "not this mapper's layout".
   */
  private static final int LAYOUT_ID_1 = 1;




  // Maps layout resource IDs to this mapper's internal layout indices.
  private static final SparseIntArray layoutIdMap;

  static {
    layoutIdMap = new SparseIntArray(5);
    layoutIdMap.put(com.sirenroomps.player.R.layout.eta, LAYOUT_ID_1);
  }

  public static class BrIds {
    public static final SparseArray<String> brNameById = new SparseArray<>(1);

    static {
      // Key 0 is the only BR id named here; convertBrIdToString returns null for any other id.
      brNameById.put(0, NativeStringDecryptor.decryptToString(new byte[] {}, 30));
    }

    private BrIds() {
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(5);

    static {
      layoutIdByName.put(NativeStringDecryptor.decryptToString(new byte[] {}, 66), com.sirenroomps.player.R.layout.eta);
    }

    private LayoutIds() {
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId yields 0, so the method falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag throws instead of returning null, so a view inflated without binding
      // tags fails at once.
      if(tag == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 236));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_1: {
          // The tag must equal this exact string; any other tag throws IllegalArgumentException
          // with the tag appended.
          if (Base64DecodeKt.decodeString(new byte[] {}, 140).equals(tag)) {
            return new  AdLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 163)).append(tag).toString());
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below; null or empty input returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and even a known layout reaches the null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 8));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value used for "no layout".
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
    // app.core.databinding.CoreBinderMapper, app.feature.main.FeatureBinderMapperC,
    // app.databinding.multi.MultiLayoutDataBinderMapper and app.web.FeatureBinderMapperE are not in the tree.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new DataBinderMapperImpl());
    result.add(new app.task.register.binding.AppDataBinderMapper());
    return result;
  }
}
