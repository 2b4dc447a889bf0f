/*
 * Marker annotation that annotationFlags maps to the unwrap flag.
 */
package app.events.tasks.network.converter.envelope;

public @interface JsonMarker {
}
