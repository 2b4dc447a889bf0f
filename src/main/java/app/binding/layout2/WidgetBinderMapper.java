/*
 * Data binding mapper for the wmp and wuj layouts. It turns a layout id into a small index, checks
 * the root view's layout tag and builds the matching binding class. Layouts it does not know yield
 * null, which leaves them to other mappers, such as the library one from collectDependencies.
 * getLayoutId and convertBrIdToString answer the reverse lookups, tag to layout id and binding id
 * to name, from the two nested tables.
 */
package app.binding.layout2;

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

/**
 * Maps the two layouts that the custom views inflate into themselves: wmp (XSTitleBar,
 * ImageTextBinding) and wuj (PasswordView, PasswordFieldsBinding). No mapper in the first commit
 * lists them.
 */
public class WidgetBinderMapper extends DataBinderMapper {
  final static int LAYOUT_WMP = 1;

  final static int LAYOUT_WUJ = 2;

  public static final SparseIntArray layoutIdToIndex;

  static {
    layoutIdToIndex = new SparseIntArray(2);
    layoutIdToIndex.put(R.layout.wmp, LAYOUT_WMP);
    layoutIdToIndex.put(R.layout.wuj, LAYOUT_WUJ);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // SparseIntArray returns 0 for an absent key, so any layout besides wmp and wuj falls through
    // to null here rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WMP: {
          // Only the exact tag string is accepted; any other tag on the view throws
          // IllegalArgumentException rather than building a binding.
          if ("layout/wmp_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wmp is invalid. Received: " + tag);
        }
        case  LAYOUT_WUJ: {
          if ("layout/wuj_0".equals(tag)) {
            return new PasswordFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wuj is invalid. Received: " + tag);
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
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Neither layout is built from several roots, so after the tag check this overload returns
    // null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.idByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named _all, is in the table; any other id returns null from SparseArray.get.
    return BrIdMap.brNames.get(localId);
  }

  public static class BrIdMap {
    public static final SparseArray<String> brNames = new SparseArray<>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(2);
    static {
      idByTag.put("layout/wmp_0", R.layout.wmp);
      idByTag.put("layout/wuj_0", R.layout.wuj);
    }
  }
}
