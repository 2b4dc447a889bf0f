/*
 * Carries a payment outcome together with the page source that started it.
 */
package app.pay.model

data class PayResult(
    var source: PageSource? = null,
    var result: Boolean? = false
)
