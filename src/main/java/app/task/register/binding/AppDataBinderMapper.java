/*
 * Supplies the data binding framework with lookups for binding ids, layout tags and view bindings.
 * collectDependencies names one other mapper to consult. getLayoutId and convertBrIdToString read
 * static tables built once in the nested holder classes. The two getDataBinder methods check
 * tagRequired and otherwise return null, so no binding is created here.
 */
package app.task.register.binding;

import static app.codec.decode.Base64DecodeKt.decodeString;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jra.crypto.NativeStringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Built empty here. SparseIntArray.get returns 0 for an absent layout id, so a layout demands a
   * tagged view only when it is given a positive value.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // app.services.account.FeatureBinderMapperC is not in the tree.
    List<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered; SparseArray.get yields null for any other id.
    return BrIdHolder.brIds.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int tagRequiredValue = tagRequired.get(layoutId);
    // Throws when the layout needs a tag but the root view has none; in every other case the
    // method returns null.
    if (tagRequiredValue > 0 && view.getTag() == null) {
      throw new RuntimeException(decodeString(new byte[]{}, 255));
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning here, before views[0] is read, keeps a null or empty array from throwing. The
    // first view then plays the role of the root view.
    if (views == null || views.length == 0) {
      return null;
    }
    int tagRequiredValue = tagRequired.get(layoutId);
    if (tagRequiredValue > 0 && views[0].getTag() == null) {
      throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[]{}, 211));
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // A null tag and an unknown tag both map to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class BrIdHolder {

    public static final SparseArray<String> brIds;

    static {
      brIds = new SparseArray<String>(1);
      brIds.put(0, decodeString(new byte[]{}, 147));
    }

    private BrIdHolder() {
    }
  }

  public static class LayoutIdHolder {

    public static final HashMap<String, Integer> layoutIds;

    static {
      layoutIds = new HashMap<String, Integer>(0);
    }

    private LayoutIdHolder() {
    }
  }
}
