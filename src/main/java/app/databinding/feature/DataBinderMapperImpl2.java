/*
 * A data-binding mapper that handles one layout, R.layout.lyy, and lists three other mappers in
 * collectDependencies. The single-view getDataBinder turns the layout id into local id 1 through
 * layoutIds and checks the root view's tag. It builds a LyyBinding only when that tag equals the
 * expected string. The view-array overload never builds a binding. getLayoutId and
 * convertBrIdToString read the static LayoutIdMap and BrIdMap tables.
 */
package app.databinding.feature;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jra.crypto.NativeStringDecryptor;
import com.sirenroomps.player.R;

import app.codec.decode.Base64DecodeKt;
import app.databinding.base.BaseDataBinderMapper;
import app.databinding.feature.binding.LyyBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl2 extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);
  static {
    // Local id 1 is the case label that getDataBinder switches on. Any layout not put here reads
    // back as 0 and gets null.
    layoutIds.put(R.layout.lyy, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a mapped layout, a missing tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[]{}, 248));
      }
      switch(localizedLayoutId) {
        case 1: {
          // The expected string is the receiver of equals, so a tag of another type never matches.
          // Any mismatch falls through to the exception, whose message ends with the tag.
          if (Base64DecodeKt.decodeString(new byte[]{}, 32).equals(tag)) {
            return new LyyBinding(component, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 229)).append(tag).toString());
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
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
    // 9 is only the initial capacity; the list holds three mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.databinding2.GeneratedBinderMapper());
    result.add(new BaseDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Even for R.layout.lyy, this overload returns null once the tag check passes.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[]{}, 103));
      }
    }
    return null;
  }

  public static class BrIdMap {
    public static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<String>(6);
      brIds.put(0, Base64DecodeKt.decodeString(new byte[]{}, 61));
      brIds.put(1, Base64DecodeKt.decodeString(new byte[]{}, 14));
      // Ids 0 to 5 each have a name, and ids outside that range give null.
      brIds.put(2, NativeStringDecryptor.decryptToString(new byte[]{}, 12));
      brIds.put(3, NativeStringDecryptor.decryptToString(new byte[]{}, 51));
      brIds.put(4, Base64DecodeKt.decodeString(new byte[]{}, 180));
      brIds.put(5, Base64DecodeKt.decodeString(new byte[]{}, 118));
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(1);
      // The tag string maps back to R.layout.lyy; getLayoutId gives 0 for any other tag or a null
      // tag.
      layoutIds.put(Base64DecodeKt.decodeString(new byte[]{}, 224), R.layout.lyy);
    }
  }
}
