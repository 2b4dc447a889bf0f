/*
 * Turns layout resource ids into the generated binding objects the data binding runtime asks for,
 * and converts the other way from tag strings to resource ids. getDataBinder first maps the
 * resource id to a small local id through layoutIdMap. It then compares the root view's tag with a
 * string built at runtime and constructs the matching binding. Layouts it does not know return
 * null. getLayoutId reads the nested LayoutIdMap table and convertBrIdToString reads BrIdMap;
 * static initializers fill every table when the class loads, before any method can run.
 */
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
import app.core.feature.feed.databinding.FeedItemBinding;
import app.main.home.ui.databinding.LoadMediaCoroutine;
import app.main.home.ui.databinding.SdkContainer;
import app.ui.databinding.AppContext;
import app.ui.databinding.CacheStore;
import app.ui.databinding.DialogInputBinding;
import app.ui.databinding.EditFragment;
import app.ui.databinding.LayoutBinder2;
import app.ui.databinding.ListBinding;
import app.ui.databinding.PlaylistItemBinding;
import app.ui.databinding.SearchResultBinding;
import app.ui.databinding.SongItemBinding;

// Maps layout resources to their generated ViewDataBinding classes.
// Left out: the layouts kt8, ll4, yc3 and vqd and their bindings (LayoutBinder4, LayoutBinder5, MiniPlayerBinding,
// LayoutBinder18), screens that exist nowhere in the tree; o5j and qos, the player list's ad rows, which bind through
// their view bindings (PlayerBarBinding, AdBannerBinding), not data binding. The other layouts map to the bindings
// their screens use.
public class LayoutBinderMapper extends DataBinderMapper {
  /**
   * Local ids serve only as switch labels in getDataBinder. All are positive, so the 0 that
   * SparseIntArray returns for an absent key can mean "not mapped here"; no constant uses values 3
   * to 7.
   */
  private static final int LAYOUT_ID_1 = 1;
  private static final int LAYOUT_ID_2 = 2;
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

  /**
   * Resource id to local id. The 18 is only an initial capacity; the static block puts twelve
   * entries.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(18);

  static {
    // Each layout gets its own local id. For example, R.layout.wwx maps to 8, which selects the
    // CacheStore case below.
    layoutIdMap.put(R.layout.rdi, LAYOUT_ID_1);
    layoutIdMap.put(R.layout.hkx, LAYOUT_ID_2);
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
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // app.ui.common.LayoutBinderMapper is not in the tree.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The runtime can consult the mappers listed here for layouts this class answers with null;
    // the data binding library's base adapter mapper is the only one listed.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout never put in the static block reads back as 0, so the > 0 test sends it straight to
    // the final return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout must carry a root tag, because the tag is the only thing checked to pick
      // the binding; a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[] {}, 51));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_1: {
          // The runtime string is the receiver of equals, so a tag of any other type, or a String
          // that differs, fails the test. That case reaches the throw below, whose message is a
          // decoded prefix followed by the tag. Every case repeats this pattern; only the decoder
          // used for the expected string and its index argument change.
          if(Base64DecodeKt.decodeString(new byte[] {}, 128).equals(tag)) {
            return new DialogInputBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 247)).append(tag).toString());
        }
        case  LAYOUT_ID_2: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 110).equals(tag)) {
            return new LayoutBinder2(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 20)).append(tag).toString());
        }
        // Worked path: a view inflated from R.layout.wwx gives local id 8 and lands here.
        // CacheStore is built only if the tag equals the string from decryptToString with index
        // 109.
        case  LAYOUT_ID_8: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 109).equals(tag)) {
            return new CacheStore(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 37)).append(tag).toString());
        }
        case  LAYOUT_ID_9: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 208).equals(tag)) {
            return new SearchResultBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 13)).append(tag).toString());
        }
        case  LAYOUT_ID_10: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 219).equals(tag)) {
            return new AppContext(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 31)).append(tag).toString());
        }
        case  LAYOUT_ID_11: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 55).equals(tag)) {
            return new ListBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 109)).append(tag).toString());
        }
        case  LAYOUT_ID_12: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 128).equals(tag)) {
            return new EditFragment(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 91)).append(tag).toString());
        }
        case  LAYOUT_ID_13: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 134).equals(tag)) {
            return new SdkContainer(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 236)).append(tag).toString());
        }
        case  LAYOUT_ID_14: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 89).equals(tag)) {
            return new SongItemBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 12)).append(tag).toString());
        }
        case  LAYOUT_ID_15: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 1).equals(tag)) {
            return new LoadMediaCoroutine(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 9)).append(tag).toString());
        }
        case  LAYOUT_ID_16: {
          if(NativeStringDecryptor.decryptToString(new byte[] {}, 75).equals(tag)) {
            return new FeedItemBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 171)).append(tag).toString());
        }
        case  LAYOUT_ID_17: {
          if(Base64DecodeKt.decodeString(new byte[] {}, 204).equals(tag)) {
            return new PlaylistItemBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 207)).append(tag).toString());
        }
      }
    }
    // Only unmapped layout ids get here. The switch has a case for each of the twelve values in
    // layoutIdMap, and each case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIdMap.get(layoutId) > 0) {
      // Only the first view's tag is checked. A mapped layout with a null tag throws, while every
      // path that does not throw returns null, so this overload never builds a binding.
      if(views[0].getTag() == null) {
        throw new RuntimeException(Base64DecodeKt.decodeString(new byte[] {}, 21));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the "no layout" value, without touching the table.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // An unknown tag gives a null Integer and thus 0. A hit is unboxed to an R.layout id that
    // layoutIdMap also holds, so getDataBinder accepts it.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so every id except 0 yields null.
    String tmpVal = BrIdMap.brNames.get(localId);
    return tmpVal;
  }

  // Binding variable ids to their names.
  public static class BrIdMap {
    /**
     * Holds a single entry, at key 0.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, Base64DecodeKt.decodeString(new byte[] {}, 99));
    }

    private BrIdMap() {}
  }

  // Layout tags to layout resource ids.
  public static class LayoutIdMap {
    /**
     * Keys are strings made by the two decoders when the class loads. The values are the same
     * twelve resources that layoutIdMap holds, so every tag found here resolves to a layout
     * getDataBinder handles.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(18);

    static {
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 121), R.layout.rdi);
      layoutIds.put(Base64DecodeKt.decodeString(new byte[] {}, 50), R.layout.hkx);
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
    }

    private LayoutIdMap() {}
  }
}
