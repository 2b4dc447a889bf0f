/*
 * Implements the session manager so that every request gets a new EmptySession, whose getters
 * return fixed placeholder values and whose event and lifecycle methods do nothing. Both factory
 * methods ignore their arguments.
 */
package app.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ads.bidding.ad.AdItem
import app.ads.model2.AdEvent
import app.ads.model2.RequestBuilder
import app.ads.model2.StatusInfo
import app.session.container.AdContainer
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Hands out an inert [EmptySession] for every request.
 */
class SessionFactory : AdSessionManager {

    /** Session that reports no state and handles no events. */
    class EmptySession : AdSession {

        /**
         * Starts at AdEvent.INITIAL. It is held as read-only LiveData and no code posts to it, so
         * observers only ever see that value.
         */
        private val stateLive: LiveData<AdEvent> = MutableLiveData(AdEvent.INITIAL)
        /**
         * Computed once when each EmptySession is built, so getSessionId returns the same string
         * for the life of that instance.
         */
        private val sessionKey: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 67)

        override fun getStateLiveData(): LiveData<AdEvent> = stateLive

        override fun getEventFlow(): Flow<AdEvent> = emptyFlow()

        override fun getSessionConfig(): RequestBuilder = RequestBuilder.fromUrl("")

        /**
         * Returns -1, the same number getAdInfo puts in its StatusInfo.
         */
        override fun getStatus(): Int = -1

        override fun getAdInfo(): StatusInfo = StatusInfo(-1, "")

        override fun getAdContainer(): AdItem? = null

        override fun getSessionId(): String = sessionKey

        override fun getRequestId(): String = ""

        override fun getUnitId(): String = ""

        override fun setAttemptId(attemptId: String) {
        }

        /**
         * Returning false reports the container as not handled.
         */
        override fun handleEvent(container: AdContainer): Boolean = false

        override fun close() {
        }
    }

    override fun createSession(request: RequestBuilder): AdSession = EmptySession()

    override fun createSessionWithContainer(request: RequestBuilder, container: AdContainer): AdSession =
        EmptySession()

    override fun getCodeForName(name: String): Int = -1

    override fun getCodeForKey(key: String): Int = 0
}
