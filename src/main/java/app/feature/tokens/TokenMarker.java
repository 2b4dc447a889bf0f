/*
 * Empty interface: implementing it adds a type but no behavior.
 */
package app.feature.tokens;

public interface TokenMarker {
}
