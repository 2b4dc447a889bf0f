/*
 * Resolves bindings for several layouts that subclasses register with add(). getDataBinder checks
 * the root view's tag against the registered name and calls the matching factory. getLayoutId goes
 * the other way, from a tag to an id. A layout that was never added is invisible to both lookups.
 */
package app.databinding.base;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.Collections;
import java.util.List;

/**
 * A module's data-binding mapper for several layouts, as Android's build writes one per module: each layout's
 * root carries the tag "layout/<name>_0", and its binding is made by the factory given with it.
 */
public abstract class LayoutsBinderMapper extends DataBinderMapper {
    /**
     * Both arrays are keyed by the same layout id and written together by add(), so a found name
     * always has a factory beside it.
     */
    private final SparseArray<String> names = new SparseArray<>();
    private final SparseArray<OneLayoutBinderMapper.Factory> factories = new SparseArray<>();

    /**
     * Adding the same layout id twice replaces the earlier name and factory.
     */
    protected void add(int layoutId, String name, OneLayoutBinderMapper.Factory factory) {
        names.put(layoutId, name);
        factories.put(layoutId, factory);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new DataBinderMapperImpl());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = names.get(layoutId);
        // An unregistered layout id yields null rather than an error, so other mappers can be
        // asked.
        if (name == null) return null;
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        // Example: the name "feed_item" needs the tag "layout/feed_item_0"; any other non-null tag
        // falls through to the exception.
        if (("layout/" + name + "_0").equals(tag)) return factories.get(layoutId).create(component, view);
        throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Linear scan over the registered names; an unmatched or null tag returns 0.
        for (int i = 0; i < names.size(); i++) {
            if (("layout/" + names.valueAt(i) + "_0").equals(tag)) return names.keyAt(i);
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; any other id maps to null.
        return localId == 0 ? "_all" : null;
    }
}
