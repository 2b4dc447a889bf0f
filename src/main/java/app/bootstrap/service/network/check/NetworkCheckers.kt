/*
 * Decides whether an ad request may go out by checking only network connectivity through
 * NetworkUtils; the request argument is not read.
 */
package app.bootstrap.service.network.check

import app.codec.decode.decodeString
import app.network.util.NetworkUtils
import app.session.request.AsyncResult
import app.utils.AppContextHolder

/** Whether an ad request can go out: the device must have a connected network. */
class NetworkCheckers private constructor() {

    class Status(private val valid: Boolean, private val reason: String) {
        fun isValid(): Boolean = valid

        fun getReason(): String = reason
    }

    /**
     * A passing check carries an empty reason, and a failing one carries the string decodeString
     * returns.
     */
    fun check(request: AsyncResult): Status =
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) Status(true, "")
        else Status(false, decodeString(byteArrayOf(), 119))

    companion object {
        private val checker by lazy { NetworkCheckers() }

        @JvmStatic
        fun get(): NetworkCheckers = checker
    }
}
