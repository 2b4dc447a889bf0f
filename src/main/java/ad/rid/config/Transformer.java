/*
 * Declares one string-to-string transformation, leaving the mapping rule entirely to implementers.
 */
package ad.rid.config;

public interface Transformer {
    String transform(String input);
}
