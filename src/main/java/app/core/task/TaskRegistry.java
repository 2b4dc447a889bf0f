/*
 * Keeps one process-wide list of key/value entries that pluggable tasks fill. getInstance returns
 * the single instance held by a nested holder class. loadEntries asks LoaderFacade for every Task
 * implementation and runs each one; each task calls put, which wraps the pair in an Entry and
 * appends it through addEntry. The list is then sorted by key, and getItems hands it out
 * read-only.
 */
package app.core.task;

import app.imageload.init.LoaderFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class TaskRegistry {
    private final ArrayList<Entry> entries = new ArrayList<>(32);

    private TaskRegistry() {
    }

    /**
     * The holder class is initialized on first access, so the instance is created only when it is
     * first requested.
     */
    public static TaskRegistry getInstance() {
        return TaskRegistryHolder.INSTANCE;
    }

    public List<Entry> getItems() {
        // The returned list is a read-only view, not a copy, so entries added later still show
        // through it.
        return Collections.unmodifiableList(entries);
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    // Runs every registered task once to fill the entries, then sorts them by key.
    public synchronized int loadEntries() {
        // Once the list is filled, later calls skip the tasks and return the current count, while
        // a fresh load returns 0. If no task adds anything, the list stays empty and the next call
        // runs every task again.
        if (!entries.isEmpty()) {
            return entries.size();
        }
        final LoaderFacade<Task> loaderFacade = LoaderFacade.newTarget(Task.class);
        for (Task instance : loaderFacade.getInstances()) {
            instance.run();
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry o1, Entry o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }
                // Null entries sort last. Non-null entries need a non-null key, because compareTo
                // is called on o1.key.
                return o1.key.compareTo(o2.key);
            }
        });
        return 0;
    }

    public void put(final String key, final String value) {
        addEntry(new Entry(key, value));
    }

    public interface Task {
        void run();
    }

    public static final class TaskRegistryHolder {
        public static final TaskRegistry INSTANCE = new TaskRegistry();

        private TaskRegistryHolder() {

        }
    }

    public static class Entry {
        public String key;
        public String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
