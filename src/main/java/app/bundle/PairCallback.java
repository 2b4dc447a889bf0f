/*
 * Single-method callback that consumes two values, of types T and O, returning nothing.
 */
package app.bundle;

@FunctionalInterface
public interface PairCallback<T, O> { void accept(T a, O b); }
