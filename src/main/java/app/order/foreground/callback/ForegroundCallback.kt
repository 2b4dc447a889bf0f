package app.order.foreground.callback

import app.pay.model.PayType

/**
 * Receives the foreground state of the application together with a [PayType].
 */
interface ForegroundCallback {

    /**
     * @param activityResumed whether the application is in the foreground
     * @param payType the payment type passed along with the state
     */
    fun onResult(activityResumed: Boolean, payType: PayType)

}
