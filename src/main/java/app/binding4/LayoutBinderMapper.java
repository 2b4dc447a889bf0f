/*
 * Maps Android layout resource ids to the view binding classes that wrap inflated views, and maps
 * binding tag strings back to those layout ids. A layout id is first turned into a small index
 * through layoutIdToIndex. getDataBinder then switches on that index, checks the root view's tag
 * against the one expected string and constructs the matching binding. getLayoutId runs the
 * reverse lookup through LayoutIdMap, and convertBrIdToString resolves variable ids through
 * BrIdMap. collectDependencies supplies further mappers for layouts this class does not list.
 */
package app.binding4;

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

import app.ui.binding.ConstraintLayoutBinding;
import app.ui.binding3.FourTextViewBinding;
import app.ui.binding3.GradientButtonBinding;
import app.ui.binding3.GradientTextBinding;
import app.ui.binding3.GradientTextBinding2;
import app.ui.binding3.HomePageBinding;
import app.ui.binding3.ItemListBinding;
import app.ui.binding3.ItemSelectBinding;
import app.ui.binding3.LoadMediaFragmentBinding;
import app.ui.binding3.MineFragmentBinding;
import app.ui.binding3.PasswordBinding;
import app.ui.binding3.PhotoPreviewBinding;
import app.ui.binding3.PreviewListBinding;
import app.ui.binding3.PreviewVideoLayoutItemBinding;
import app.ui.binding3.PrivacyHomeFragmentBinding;
import app.ui.binding3.RootOnlyBinding;
import app.ui.binding3.SettingsBinding;
import app.ui.binding3.SettingsBinding2;
import app.ui.binding3.ShapeAvatarBinding;
import app.ui.binding3.TabPagerBinding;
import app.ui.binding3.ThreeImageBinding;
import app.ui.binding3.TwoViewBinding;

/**
 * Extends the data binding library's DataBinderMapper, so the runtime calls these overrides with
 * layout ids and inflated views. Every layout handled here must appear in four places that must
 * agree: an index constant, a layoutIdToIndex entry, a switch case in getDataBinder, and an
 * idByTag entry.
 */
public class LayoutBinderMapper extends DataBinderMapper {
  /**
   * Index constants run densely from 1 to 22 and none is 0, because 0 is what SparseIntArray.get
   * returns for an absent key and getDataBinder treats it as "not handled here".
   */
  final static int LAYOUT_ACTIVITYMAIN = 1;

  final static int LAYOUT_ACTIVITYPREMAIN = 2;

  final static int LAYOUT_DIALOGPERMISSION = 3;

  final static int LAYOUT_DIALOGPREVIEW = 4;

  final static int LAYOUT_EMPTYVIEW = 5;

  final static int LAYOUT_FRAGMENTCONTENTBOTTOMVIEW = 6;

  final static int LAYOUT_FRAGMENTLOADMEDIA = 7;

  final static int LAYOUT_FRAGMENTMEDIA = 8;

  final static int LAYOUT_FRAGMENTMINE = 9;

  final static int LAYOUT_FRAGMENTPASSWORD = 10;

  final static int LAYOUT_FRAGMENTPRIVACYCONTENT = 11;

  final static int LAYOUT_FRAGMENTPRIVACYHOME = 12;

  final static int LAYOUT_FRAGMENTPWDDESC = 13;

  final static int LAYOUT_ITEMLOADMEDIACONTENT = 14;

  final static int LAYOUT_ITEMMEDIACONTENT = 15;

  final static int LAYOUT_ITEMMINERVADAPTER = 16;

  final static int LAYOUT_ITEMPREVIEWVIDEOLAYOUT = 17;

  final static int LAYOUT_STATUSLAYOUTMODIFYPWD = 18;

  final static int LAYOUT_STATUSLAYOUTSETPWD = 19;

  final static int LAYOUT_STATUSLAYOUTSETPWDWITHENTER = 20;

  final static int LAYOUT_TABVIEWDEFAULT = 21;

  final static int LAYOUT_VIEWMINEHEAD = 22;

  /**
   * Keyed by R.layout resource ids and valued by the index constants above. It is filled once, in
   * the static initializer, when the class loads.
   */
  public static final SparseIntArray layoutIdToIndex;

  static {
    // The initial capacity of 22 matches the number of entries put below, so the array does not
    // grow while it is filled.
    layoutIdToIndex = new SparseIntArray(22);
    // Each put pairs one layout resource with one index. For example, R.layout.kth is stored with
    // 9 (LAYOUT_FRAGMENTMINE), and the switch in getDataBinder uses that index to build
    // MineFragmentBinding.
    layoutIdToIndex.put(R.layout.nwm, LAYOUT_ACTIVITYMAIN);
    layoutIdToIndex.put(R.layout.wk_, LAYOUT_ACTIVITYPREMAIN);
    layoutIdToIndex.put(R.layout.dsd, LAYOUT_DIALOGPERMISSION);
    layoutIdToIndex.put(R.layout.xtp, LAYOUT_DIALOGPREVIEW);
    layoutIdToIndex.put(R.layout.vix, LAYOUT_EMPTYVIEW);
    layoutIdToIndex.put(R.layout.e6u, LAYOUT_FRAGMENTCONTENTBOTTOMVIEW);
    layoutIdToIndex.put(R.layout.ejn, LAYOUT_FRAGMENTLOADMEDIA);
    layoutIdToIndex.put(R.layout.ndu, LAYOUT_FRAGMENTMEDIA);
    layoutIdToIndex.put(R.layout.kth, LAYOUT_FRAGMENTMINE);
    layoutIdToIndex.put(R.layout.loa, LAYOUT_FRAGMENTPASSWORD);
    layoutIdToIndex.put(R.layout.e64, LAYOUT_FRAGMENTPRIVACYCONTENT);
    layoutIdToIndex.put(R.layout.wp2, LAYOUT_FRAGMENTPRIVACYHOME);
    layoutIdToIndex.put(R.layout.gma, LAYOUT_FRAGMENTPWDDESC);
    layoutIdToIndex.put(R.layout.ysw, LAYOUT_ITEMLOADMEDIACONTENT);
    layoutIdToIndex.put(R.layout.rsv, LAYOUT_ITEMMEDIACONTENT);
    layoutIdToIndex.put(R.layout.h_6, LAYOUT_ITEMMINERVADAPTER);
    layoutIdToIndex.put(R.layout.pwa, LAYOUT_ITEMPREVIEWVIDEOLAYOUT);
    layoutIdToIndex.put(R.layout.um, LAYOUT_STATUSLAYOUTMODIFYPWD);
    layoutIdToIndex.put(R.layout.c4x, LAYOUT_STATUSLAYOUTSETPWD);
    layoutIdToIndex.put(R.layout.jxg, LAYOUT_STATUSLAYOUTSETPWDWITHENTER);
    layoutIdToIndex.put(R.layout.cuh, LAYOUT_TABVIEWDEFAULT);
    layoutIdToIndex.put(R.layout.z6g, LAYOUT_VIEWMINEHEAD);
  }

  /**
   * Returns six mappers: the library's base-adapter mapper and five mappers from other app
   * packages. The ArrayList's initial capacity of 9 only sizes its backing storage and does not
   * limit or pad the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new DataBinderMapperImpl());
    result.add(new app.binding2.BindingMapper());
    result.add(new app.databinding2.GeneratedBinderMapper());
    result.add(new app.databinding.base.BaseDataBinderMapper());
    result.add(new app.databinding.feature.DataBinderMapperImpl2());
    result.add(new app.databinding.headbg.HeadBgDataBinderMapper());
    return result;
  }

  /**
   * Resolves one root view to its binding in three stages: translate the layout id to an index,
   * require a non-null tag, then match the tag against the single string expected for that index.
   * A null return means the id is not in layoutIdToIndex. A known id with a missing or different
   * tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id that was never put, so unknown layouts fall through to
    // the final return null without touching the view.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read once the layout is known to be handled here, so views from other
      // mappers' layouts are never checked.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through into the next
      // and the switch never exits normally for a valid index.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The constant string is the receiver of equals, so a tag of any type is compared
          // without a cast. A non-String tag, or a different suffix such as "_1", fails the match.
          // For example, layout index 1 accepts only "layout/activity_main_0".
          if ("layout/activity_main_0".equals(tag)) {
            return new TabPagerBinding(component, view);
          }
          // The message embeds the received tag through string concatenation, which calls its
          // toString, so the actual value is visible in the exception.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMAIN: {
          if ("layout/activity_pre_main_0".equals(tag)) {
            return new RootOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pre_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSION: {
          if ("layout/dialog_permission_0".equals(tag)) {
            return new FourTextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREVIEW: {
          if ("layout/dialog_preview_0".equals(tag)) {
            return new PhotoPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYVIEW: {
          if ("layout/empty_view_0".equals(tag)) {
            return new ConstraintLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTBOTTOMVIEW: {
          if ("layout/fragment_content_bottom_view_0".equals(tag)) {
            return new ItemListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_bottom_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADMEDIA: {
          if ("layout/fragment_load_media_0".equals(tag)) {
            return new LoadMediaFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_media is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIA: {
          if ("layout/fragment_media_0".equals(tag)) {
            return new PreviewListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new MineFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORD: {
          if ("layout/fragment_password_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYCONTENT: {
          if ("layout/fragment_privacy_content_0".equals(tag)) {
            return new HomePageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYHOME: {
          if ("layout/fragment_privacy_home_0".equals(tag)) {
            return new PrivacyHomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPWDDESC: {
          if ("layout/fragment_pwd_desc_0".equals(tag)) {
            return new PasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pwd_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADMEDIACONTENT: {
          if ("layout/item_load_media_content_0".equals(tag)) {
            return new ThreeImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_load_media_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIACONTENT: {
          if ("layout/item_media_content_0".equals(tag)) {
            return new ShapeAvatarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINERVADAPTER: {
          if ("layout/item_mine_rv_adapter_0".equals(tag)) {
            return new ItemSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_rv_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREVIEWVIDEOLAYOUT: {
          if ("layout/item_preview_video_layout_0".equals(tag)) {
            return new PreviewVideoLayoutItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preview_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSLAYOUTMODIFYPWD: {
          if ("layout/status_layout_modify_pwd_0".equals(tag)) {
            return new GradientTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for status_layout_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSLAYOUTSETPWD: {
          if ("layout/status_layout_set_pwd_0".equals(tag)) {
            return new GradientButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for status_layout_set_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSLAYOUTSETPWDWITHENTER: {
          if ("layout/status_layout_set_pwd_with_enter_0".equals(tag)) {
            return new GradientTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for status_layout_set_pwd_with_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_TABVIEWDEFAULT: {
          if ("layout/tab_view_default_0".equals(tag)) {
            return new TwoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_view_default is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMINEHEAD: {
          if ("layout/view_mine_head_0".equals(tag)) {
            return new SettingsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_mine_head is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIdToIndex has no entry for layoutId.
    return null;
  }

  /**
   * Overload for a layout whose inflation produced several root views. A null or empty array
   * returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same index lookup as the single-view overload, so unknown ids again yield 0 and
    // skip the tag check.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // No merged layouts here; only the tag of the first view is validated.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // For a known id the method only checks that the first view carries a tag, then still returns
    // null. For an unknown id it returns null without reading any view.
    return null;
  }

  /**
   * Reverse of the binding lookup: turns a tag string such as "layout/view_mine_head_0" into its
   * layout resource id, here R.layout.z6g. Returns 0 for a null tag or one absent from idByTag.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null tag is handled before the map lookup, so the method returns 0 for it without
    // querying idByTag.
    if (tag == null) {
      return 0;
    }
    // The first call to this method triggers LayoutIdMap's static initializer, so its table is
    // built on demand rather than when the outer class loads.
    Integer tmpVal = LayoutIdMap.idByTag.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so an unknown tag is mapped to 0
    // first, the same "absent" value used by layoutIdToIndex.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in BrIdMap. Only id 0 is present, giving "_all". SparseArray.get returns null
   * for any other id, and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdMap.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Holds the names of binding variable ids. Its single entry means this mapper declares no
   * variables beyond the catch-all id 0.
   */
  public static class BrIdMap {
    public static final SparseArray<String> brNames = new SparseArray<>(1);
    static {
	    brNames.put(0, "_all");
    }
  }

  /**
   * Inverse of layoutIdToIndex's keys: each tag string accepted by a switch case maps to that
   * case's layout resource id. Tracing one entry, "layout/fragment_password_0" gives R.layout.loa,
   * which layoutIdToIndex turns into 10, and getDataBinder then builds SettingsBinding for a view
   * carrying that same tag.
   */
  public static class LayoutIdMap {
    /**
     * Sized to the 22 entries put below. As a plain HashMap it is filled only once, inside the
     * static initializer.
     */
    public static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(22);
    static {
      idByTag.put("layout/activity_main_0", R.layout.nwm);
      idByTag.put("layout/activity_pre_main_0", R.layout.wk_);
      idByTag.put("layout/dialog_permission_0", R.layout.dsd);
      idByTag.put("layout/dialog_preview_0", R.layout.xtp);
      idByTag.put("layout/empty_view_0", R.layout.vix);
      idByTag.put("layout/fragment_content_bottom_view_0", R.layout.e6u);
      idByTag.put("layout/fragment_load_media_0", R.layout.ejn);
      idByTag.put("layout/fragment_media_0", R.layout.ndu);
      idByTag.put("layout/fragment_mine_0", R.layout.kth);
      idByTag.put("layout/fragment_password_0", R.layout.loa);
      idByTag.put("layout/fragment_privacy_content_0", R.layout.e64);
      idByTag.put("layout/fragment_privacy_home_0", R.layout.wp2);
      idByTag.put("layout/fragment_pwd_desc_0", R.layout.gma);
      idByTag.put("layout/item_load_media_content_0", R.layout.ysw);
      idByTag.put("layout/item_media_content_0", R.layout.rsv);
      idByTag.put("layout/item_mine_rv_adapter_0", R.layout.h_6);
      idByTag.put("layout/item_preview_video_layout_0", R.layout.pwa);
      idByTag.put("layout/status_layout_modify_pwd_0", R.layout.um);
      idByTag.put("layout/status_layout_set_pwd_0", R.layout.c4x);
      idByTag.put("layout/status_layout_set_pwd_with_enter_0", R.layout.jxg);
      idByTag.put("layout/tab_view_default_0", R.layout.cuh);
      idByTag.put("layout/view_mine_head_0", R.layout.z6g);
    }
  }
}
