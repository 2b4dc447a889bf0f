/*
 * Declares one getter supplying a Cursor2 that holds a position and offset.
 */
package app.feature.cursor;

public interface CursorProvider {
    Cursor2 getCursor();
}
