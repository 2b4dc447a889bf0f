/*
 * Adds the entry only when the value is neither null nor empty. Otherwise the map is left
 * unchanged.
 */
package pay.sdk.head

fun MutableMap<String, String>.putIfNotEmpty(key: String, value: String?) {
    if (value?.isNotEmpty() == true) {
        put(key, value)
    }
}
