package plugin.manager;

/**
 * Plugin priorities; PluginManager runs higher values first.
 */
public enum Priority {
    Default(0),
    Lowest(Integer.MIN_VALUE);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
