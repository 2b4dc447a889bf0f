/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.config.extra;

public interface ExtraMarker {
}
