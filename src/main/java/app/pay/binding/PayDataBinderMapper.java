/*
 * Maps Android layout resource ids and view tags to the pay module's binding classes for the data
 * binding library. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local constant. The root view's tag is then checked against the expected "layout/<name>_0"
 * string before the matching binding is built. LayoutIds gives the reverse path from tag to layout
 * id, BrIdNames names binding ids, and collectDependencies lists further mappers. All tables are
 * filled in static initializers when the class loads.
 */
package app.pay.binding;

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

import app.binding2.BindingMapper;
import app.databinding2.GeneratedBinderMapper;
import app.databinding.base.BaseDataBinderMapper;
import app.databinding.feature.DataBinderMapperImpl2;
import app.pay.module.binding.layouts.GoodsItemBinding;
import app.pay.module.binding.layouts.LoginPageBinding;
import app.pay.module.binding.layouts.PayHeadTextBinding;
import app.pay.module.binding.layouts.UserPayBinding;
import app.pay.module.binding.layouts.ViewPayBinding;
import app.databinding.headbg.HeadBgDataBinderMapper;
import app.binding4.LayoutBinderMapper;
import app.shared.binding.SharedBinderMapper;

public class PayDataBinderMapper extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this mapper's.
   */
  private static final int LAYOUT_FRAGMENTLOGINPAGE = 1;

  private static final int LAYOUT_FRAGMENTUSERPAY = 2;

  private static final int LAYOUT_ITEMPAYHEADTEXT = 3;

  private static final int LAYOUT_ITEMRVGOODS = 4;

  private static final int LAYOUT_VIEWPAY = 5;

  /**
   * Keyed by R.layout id with the local constants above as values; the capacity of 5 matches the
   * five entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.q3s, LAYOUT_FRAGMENTLOGINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bxq, LAYOUT_FRAGMENTUSERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bkj, LAYOUT_ITEMPAYHEADTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spo, LAYOUT_ITEMRVGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lm2, LAYOUT_VIEWPAY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 is only an initial size; eight mappers are added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new DataBinderMapperImpl());
    result.add(new BindingMapper());
    result.add(new GeneratedBinderMapper());
    result.add(new BaseDataBinderMapper());
    result.add(new DataBinderMapperImpl2());
    result.add(new SharedBinderMapper());
    result.add(new HeadBgDataBinderMapper());
    result.add(new LayoutBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id; only id 0 is present, mapped to "_all".
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id not in the lookup yields 0, skips the switch and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Any known layout requires a tag, so this check runs before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLOGINPAGE: {
          // The tag must equal this exact string; a different tag, such as "layout/view_pay_0" on
          // this layout, throws IllegalArgumentException instead of returning null.
          if ("layout/fragment_login_page_0".equals(tag)) {
            return new LoginPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPAY: {
          if ("layout/fragment_user_pay_0".equals(tag)) {
            return new UserPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYHEADTEXT: {
          if ("layout/item_pay_head_text_0".equals(tag)) {
            return new PayHeadTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_head_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRVGOODS: {
          if ("layout/item_rv_goods_0".equals(tag)) {
            return new GoodsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rv_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAY: {
          if ("layout/view_pay_0".equals(tag)) {
            return new ViewPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pay is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdsByTag.get(tag);
    // An unknown tag also yields 0, the same not-found value used by INTERNAL_LAYOUT_ID_LOOKUP.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; no case builds a binding from
    // several views, so the method returns null even when the tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

    public static class LayoutIds {
        /**
         * Keys are the same tag strings checked in getDataBinder and values the same layout ids as
         * INTERNAL_LAYOUT_ID_LOOKUP, so a tag leads to a layout id and then to a local constant.
         */
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(5);

        static {
            layoutIdsByTag.put("layout/fragment_login_page_0", com.sirenroomps.player.R.layout.q3s);
            layoutIdsByTag.put("layout/fragment_user_pay_0", com.sirenroomps.player.R.layout.bxq);
            layoutIdsByTag.put("layout/item_pay_head_text_0", com.sirenroomps.player.R.layout.bkj);
            layoutIdsByTag.put("layout/item_rv_goods_0", com.sirenroomps.player.R.layout.spo);
            layoutIdsByTag.put("layout/view_pay_0", com.sirenroomps.player.R.layout.lm2);
        }

    }
    public static class BrIdNames {
        public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
        static {
            // Id 0 is the only entry, so convertBrIdToString returns null for every other id.
            brIdNames.put(0, "_all");
        }
    }

}
