/*
 * Single-method callback that consumes one value of type T and returns nothing.
 */
package app.bundle;

@FunctionalInterface
public interface Callback2<T> { void accept(T value); }
