/*
 * Declares an empty interface; implementing it adds a type but no methods.
 */
package app.hash;

public interface Marker {}
