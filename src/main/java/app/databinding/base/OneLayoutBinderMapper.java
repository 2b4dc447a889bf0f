/*
 * Resolves the binding of exactly one layout, fixed at construction by id, name and factory.
 * getDataBinder answers only for that id, checks the root tag "layout/<name>_0" and builds the
 * binding through the factory. getLayoutId maps that same tag back to the id.
 */
package app.databinding.base;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A module's data-binding mapper for its one layout, as Android's build writes one per module: the layout's root
 * must carry the tag "layout/<name>_0", and the binding is made by the given factory.
 */
public abstract class OneLayoutBinderMapper extends DataBinderMapper {
  /**
   * Builds the concrete binding once the tag has matched; a constructor reference such as
   * HeadBgBinding::new fits this shape.
   */
  public interface Factory {
    ViewDataBinding create(DataBindingComponent component, View view);
  }

  private final int layoutId;
  private final String name;
  private final Factory factory;

  protected OneLayoutBinderMapper(int layoutId, String name, Factory factory) {
    this.layoutId = layoutId;
    this.name = name;
    this.factory = factory;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout id returns null, so the lookup can fall through to other mappers.
    if (layoutId != this.layoutId) {
      return null;
    }
    final Object tag = view.getTag();
    // An untagged root throws RuntimeException, while a tag for some other layout throws
    // IllegalArgumentException naming the expected layout and the received tag.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (("layout/" + name + "_0").equals(tag)) {
      return factory.create(component, view);
    }
    throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null. For this layout it only checks that the first root is
    // tagged and then still returns null, so no binding is built from several roots.
    if (views == null || views.length == 0) {
      return null;
    }
    if (layoutId == this.layoutId && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Example: with the name "view_common_head_bg", the tag "layout/view_common_head_bg_0" gives
    // layoutId; anything else, null included, gives 0.
    return ("layout/" + name + "_0").equals(tag) ? layoutId : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
