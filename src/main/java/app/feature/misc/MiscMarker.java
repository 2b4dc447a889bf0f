/*
 * Empty interface; it serves only as a type that implementers can share.
 */
package app.feature.misc;

public interface MiscMarker {
}
