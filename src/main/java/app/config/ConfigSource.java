/*
 * Declares a single getter returning a map of String to Object.
 */
package app.config;

import java.util.Map;

public interface ConfigSource {
    Map<String, Object> getConfig();
}
