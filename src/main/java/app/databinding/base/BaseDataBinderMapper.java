/*
 * A data-binding mapper that looks up layout ids and tag strings in its own static tables but
 * never builds a binding. Both getDataBinder overloads return null, or throw when a mapped
 * layout's root view has no tag. Lookups go through layoutIds, LayoutIdMap and BrIdMap, and
 * collectDependencies lists the library's base adapter mapper.
 */
package app.databinding.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseDataBinderMapper extends DataBinderMapper {
  /**
   * Maps layout resource ids to local ids; this class puts nothing into it, so get reads the
   * default 0.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and the > 0 check treats that as a layout
    // this mapper does not handle.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[]{}, 235));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the HashMap, and mapping that to 0 avoids unboxing null.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    String localizedKey = BrIdMap.brIds.get(localizedId);
    return localizedKey;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // With no views there is no root view to read a tag from.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[]{}, 22));
      }
    }
    return null;
  }

  public static class BrIdMap {
    public static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<String>(1);
      // Only id 0 has a name, so any other id gives null from convertBrIdToString.
      brIds.put(0, Base64DecodeKt.decodeString(new byte[]{}, 38));
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }
}
