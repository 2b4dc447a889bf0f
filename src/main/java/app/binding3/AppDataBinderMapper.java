/*
 * Maps data binding layout ids and binding-resource ids for this module, and lists the other
 * mappers the data binding library should also consult. Layout names resolve through LayoutIds and
 * binding ids through BrIds, both static tables set up when their class loads. Both getDataBinder
 * overloads check the view tag only for layout ids present in layoutIds. Every path through them
 * either throws or returns null, so no binding is ever created here.
 */
package app.binding3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding.layout.BackoffAction;
import app.codec.decode.Base64DecodeKt;
import app.databinding3.GeneratedDataBinderMapper;
import app.databinding5.LayoutBinderMapper;
import com.jra.crypto.NativeStringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
   /**
    * Keys are layout ids. SparseIntArray.get answers 0 for a missing key, which both getDataBinder
    * overloads read as a layout this mapper does not handle.
    */
   private static final SparseIntArray layoutIds = new SparseIntArray(0);

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // app.databinding.CommonBinderMapper and app.binding.AppDataBinderMapper are not in the tree.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
      // The list gets exactly five entries, matching the initial capacity of 5 so it never
      // resizes.
      result.add(new DataBinderMapperImpl());
      result.add(new GeneratedDataBinderMapper());
      result.add(new app.databinding.mapper.AppDataBinderMapper());
      result.add(new LayoutBinderMapper());
      result.add(new BackoffAction());
      return result;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // SparseArray.get gives null for an unknown id, for example id 4 when only ids 0 to 3 are
      // stored.
      String name = BrIds.brIdToName.get(localId);
      return name;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // With no entry the lookup yields 0, which skips the tag check and falls through to null.
      int localizedLayoutId = this.layoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
         Object tag = view.getTag();
         if(tag == null) {
            // A mapped layout whose root view has no tag is treated as an error instead of
            // returning null.
            throw new RuntimeException(NativeStringDecryptor.decryptToString(new byte[]{}, 52));
         }
      }

      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      if(tag == null) {
         return 0;
      } else {
         // Unboxing the lookup directly would throw for an unknown name; mapping null to 0 reports
         // it as not found instead.
         Integer tmpVal = LayoutIds.layoutNameToId.get(tag);
         return tmpVal == null?0:tmpVal;
      }
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // A null or empty array has no root view to inspect, so it returns null before any lookup.
      if(views != null && views.length != 0) {
         int localizedLayoutId = this.layoutIds.get(layoutId);
         if(localizedLayoutId > 0) {
            // For a layout with several root views, only the first view's tag is checked.
            Object tag = views[0].getTag();
            if(tag == null) {
               throw new RuntimeException(Base64DecodeKt.decodeString(new byte[]{}, 244));
            }
         }

         return null;
      } else {
         return null;
      }
   }

   public static class BrIds {
      /**
       * Filled once by the static block below with ids 0 to 3.
       */
      public static final SparseArray<String> brIdToName = new SparseArray<String>(4);

      static {
         brIdToName.put(0, Base64DecodeKt.decodeString(new byte[]{}, 208));
         brIdToName.put(1, Base64DecodeKt.decodeString(new byte[]{}, 131));
         brIdToName.put(2, NativeStringDecryptor.decryptToString(new byte[]{}, 192));
         brIdToName.put(3, NativeStringDecryptor.decryptToString(new byte[]{}, 197));
      }

      private BrIds() {}
   }

   public static class LayoutIds {
      /**
       * Nothing in this class adds entries, so getLayoutId returns 0 for any name the map does not
       * hold.
       */
      public static final HashMap<String, Integer> layoutNameToId = new HashMap<>(0);

      private LayoutIds() {}
   }
}
