/*
 * Tracks one item's lifecycle state and lifetime. start, stop and fail set state to ACTIVE, IDLE
 * or ERROR, then notify an internal ForwardingListener that calls the delegate installed by
 * swapListener, if any, and posts the state to the EventBus. canRun is true only when the task is
 * not paused and not expired, with expiry measured on elapsedRealtime from construction.
 */
package app.model.listener

import android.os.SystemClock
import app.ads.bidding.ad.AdItem
import app.ads.model2.items.Item
import app.codec.decode.decodeString
import app.session.AdConfig
import app.logging.Logger2
import app.session.request.AsyncResult
import com.jra.crypto.NativeStringDecryptor

internal open class Task(
    private val owner: AdItem,
    override val metadata: AsyncResult,
    private val taskId: String,
) : Item {

    override val id: String get() = taskId
    override val adItem: AdItem get() = owner
    /**
     * Never replaced, so EventBus posts occur even without a delegate.
     */
    private val listener = ForwardingListener()

    final override var state: Item.State = Item.State.IDLE
        private set

    private var currentTransition: Item.Transition = Item.Transition.START
    override val transition: Item.Transition get() = currentTransition

    private var paused: Boolean = false
    override val isPaused: Boolean get() = paused

    override var reason: String = ""

    private val startTime: Long = SystemClock.elapsedRealtime()
    private var kind: Item.Kind = Item.Kind.DEFAULT
    /**
     * Read from AdConfig once, at construction.
     */
    private var delay: Long = AdConfig.getInstance().getCacheExpiryMs()

    override fun isExpired(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val life = now - startTime
        Logger2.logWarn(
            decodeString(byteArrayOf(), 24),
            decodeString(byteArrayOf(), 141) + delay
        )
        // Strictly greater: with startTime 1000 and delay 5000, the task is not expired at 6000
        // and is expired at 6001. The warning above is logged on every call.
        return life > delay
    }

    override fun setPaused(value: Boolean) {
        paused = value
    }

    fun setDelay(value: Long) {
        delay = value
    }

    /**
     * Shifts with setDelay because startTime is fixed; it is 6000 in the example above.
     */
    fun getDeadline() = startTime + delay

    open fun setTransition(transition: Item.Transition) {
        currentTransition = transition
    }

    /**
     * When paused, this short-circuits and skips isExpired and its logging.
     */
    fun canRun(): Boolean {
        return !isPaused && !isExpired()
    }

    override fun fail(message: String) {
        // Set before notifying, so listeners see ERROR.
        state = Item.State.ERROR
        listener.onUpdated(this, message)
    }

    override fun start() {
        state = Item.State.ACTIVE
        listener.onAdded(this)
    }

    override fun stop() {
        state = Item.State.IDLE
        listener.onRemoved(this)
    }

    fun getDelay(): Long = delay
    fun getStartTime(): Long = startTime
    fun setKind(value: Item.Kind) {
        kind = value
    }
    fun getKind(): Item.Kind = kind
    fun getOwner(): AdItem = owner
    fun swapListener(newListener: ItemListener): ItemListener? {
        return listener.swapDelegate(newListener)
    }

    companion object {
        @JvmField
        val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 7)
    }
}
