/*
 * Defines another public class whose body is empty and holds no state.
 */
package unnamed;

public class EmptyMarkerTwo {}
