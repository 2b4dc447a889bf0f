// Stand-in for XMultiTypeAdapter, a multi-type RecyclerView adapter (one item binder per item class) that the app
// takes from a library under the androidx.appcompat.widget.refresh namespace, which is not served. Only the
// members the app calls: binder registration (one binder per class, or several chosen per item), the item list
// (getItems/getRealList, setList, addList) and the binder base with its adapter.
package androidx.appcompat.widget.refresh.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XMultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Makes and fills the holders of one item class. */
    public abstract static class ItemBinder<T, VH extends RecyclerView.ViewHolder> {
        XMultiTypeAdapter adapter;

        public XMultiTypeAdapter getAdapter() {
            return adapter;
        }

        @NonNull
        public abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

        public abstract void onBindViewHolder(@NonNull VH holder, T item);
    }

    /** Picks, for one item, the index of the binder among those registered together for its class. */
    public interface Linker<T> {
        int index(int position, T item);
    }

    private static final class Type {
        final Class<?> clazz;
        final ItemBinder<?, ?> binder;
        final Linker<Object> linker;
        final int index;

        Type(Class<?> clazz, ItemBinder<?, ?> binder, Linker<Object> linker, int index) {
            this.clazz = clazz;
            this.binder = binder;
            this.linker = linker;
            this.index = index;
        }
    }

    private final List<Type> types = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public <T> void register(Class<T> clazz, ItemBinder<T, ?> binder) {
        binder.adapter = this;
        types.add(new Type(clazz, binder, null, 0));
    }

    @SuppressWarnings("unchecked")
    public <T> void register(Class<T> clazz, List<? extends ItemBinder<T, ?>> binders, Linker<T> linker) {
        for (int i = 0; i < binders.size(); i++) {
            ItemBinder<T, ?> binder = binders.get(i);
            binder.adapter = this;
            types.add(new Type(clazz, binder, (Linker<Object>) linker, i));
        }
    }

    public List<Object> getItems() {
        return items;
    }

    public List<Object> getRealList() {
        return items;
    }

    public void setList(List<?> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<?> list) {
        if (list == null || list.isEmpty()) return;
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < types.size(); i++) {
            Type type = types.get(i);
            if (!type.clazz.isInstance(item)) continue;
            if (type.linker == null || type.linker.index(position, item) == type.index) return i;
        }
        throw new IllegalStateException("No binder for " + item.getClass());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return types.get(viewType).binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemBinder<Object, RecyclerView.ViewHolder>) types.get(holder.getItemViewType()).binder;
        binder.onBindViewHolder(holder, items.get(position));
    }
}
