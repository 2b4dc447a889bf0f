package app.platform.priority;

/**
 * Something ordered by priority; higher values come first.
 */
public interface Prioritized {
    int getPriority();
}
