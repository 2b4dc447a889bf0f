/*
 * Unchecked exception with an optional message, empty by default, and an optional cause.
 */
package app.signature.check

class HelperException: RuntimeException {
    constructor(message: String? = "", cause: Throwable? = null): super(message, cause)
}
