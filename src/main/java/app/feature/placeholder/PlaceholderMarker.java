/*
 * Memberless interface; it carries no methods, constants or default behavior.
 */
package app.feature.placeholder;

public interface PlaceholderMarker {
}
