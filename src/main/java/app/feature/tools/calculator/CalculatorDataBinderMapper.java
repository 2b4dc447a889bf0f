/*
 * Maps the calculator module's layout resource ids and view tags to their binding classes for the
 * data binding framework. A layout id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected tag string before
 * a binding is built. getLayoutId goes the other way, from tag string to layout resource id,
 * through InnerLayoutIdLookup. Ids and tags this mapper does not know yield null or 0, leaving
 * them to the mappers returned by collectDependencies.
 */
package app.feature.tools.calculator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding.layout2.WidgetBinderMapper;
import app.databinding.headbg.HeadBgDataBinderMapper;
import app.feature.tools.calculator.layouts.ActivityCalculatorBinding;
import app.feature.tools.calculator.layouts.ViewCalculatorBinding;

import com.sirenroomps.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper for the calculator layouts.
 */
public class CalculatorDataBinderMapper extends DataBinderMapper {
  
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to
   * mean "not a layout of this module".
   */
  static final int LAYOUT_ACTIVITYCALCULATOR = 1;

  static final int LAYOUT_VIEWCALCULATOR = 2;

  /**
   * Maps a layout resource id to a local constant; both getDataBinder overloads read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l9y, LAYOUT_ACTIVITYCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in3, LAYOUT_VIEWCALCULATOR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The tools module's library mappers are not in the tree: the mappers of the layouts that these
    // include (view_common_head_bg) and that the title bar inflates stand in their place.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add( new DataBinderMapperImpl());
    result.add( new HeadBgDataBinderMapper());
    result.add( new WidgetBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only key in InnerBrLookup.
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layoutId missing from the table gives 0, the check below fails, and the
    // method returns null without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The branches below compare the tag to the exact "layout/<name>_0" string. A tag from
      // another layout variant throws IllegalArgumentException rather than building a binding over
      // the wrong views.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } 
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCALCULATOR: {
          if("layout/activity_calculator_0".equals(tag)) {
            return new ActivityCalculatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calculator is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCALCULATOR: {
          if("layout/view_calculator_0".equals(tag)) {
            return new ViewCalculatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_calculator is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag maps to null. That null becomes 0 here instead of being unboxed, which would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout id with an untagged first view
      // throws; in every other case the method ends by returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } 
    }
    return null;
  }

  public static class InnerBrLookup {
    /**
     * Holds only key 0 ("_all"), the fieldId that ActivityCalculatorBinding treats as a
     * whole-object change.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps a tag string to a layout resource id. Its values are exactly the keys of
     * INTERNAL_LAYOUT_ID_LOOKUP, so a tag accepted by getDataBinder resolves back to the same
     * layout id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_calculator_0", R.layout.l9y);
      sKeys.put("layout/view_calculator_0", R.layout.in3);
    }
  }
}
