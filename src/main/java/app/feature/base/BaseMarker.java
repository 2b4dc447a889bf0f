/*
 * Declares no members, so implementers gain only the type itself.
 */
package app.feature.base;

public interface BaseMarker {
}
