/*
 * Tells the data binding framework how to turn layout ids, tags and binding ids into bindings.
 * collectDependencies adds the base adapters mapper so that mapper handles layouts this one does
 * not. tagRequiredLayouts is empty, so the tag check in getDataBinder never runs and both
 * overloads return null. Lookups use the nested LayoutNames and LayoutIdMap tables.
 */
package app.databinding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * This table is empty and nothing in this class adds to it, so get returns the default 0 for any
   * id.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // Returns 0 for a null tag or a tag not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id without an entry. Only id 0 is filled in.
    String tmpVal = LayoutNames.layoutNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    // Since the table is empty, this branch is skipped and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 248));
      }
    }
    return null;

  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 192));
      }
    }
    return null;

  }

  public static class LayoutNames {

    public static final SparseArray<String> layoutNames;

    static {
      layoutNames = new SparseArray<String>(1);
      layoutNames.put(0, NativeStringDecryptor.decryptToString(new byte[] {}, 33));    }

    private LayoutNames() {
    }
  }

  public static class LayoutIdMap {

    public static final HashMap<String, Integer> layoutIds;

    static {
      layoutIds = new HashMap<String, Integer>(0);
    }

    private LayoutIdMap() {
    }
  }
}
