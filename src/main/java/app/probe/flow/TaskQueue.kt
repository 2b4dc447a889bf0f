/*
 * Keeps an ordered queue of entries built from recorded results, each starting at progress 0, and
 * publishes the queue's head to a shared state holder. updateProgress, finish and remove each lock
 * on this object, change the phase of the first entry that matches the given info, log a debug
 * line naming the owner and the info, and then republish the head. observe returns a flow that
 * unwraps each published TaskResult into its entry. If nothing has been published yet, observe
 * seeds the state first.
 */
package app.probe.flow

import ads.bidding.model.AdRidInfo
import app.codec.decode.decodeString
import app.events.tasks.core.StateHolder
import app.events.tasks.core.TaskResult
import app.session.request.AsyncResult
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedList

class TaskQueue(
    val owner: AsyncResult,
    recordedResultSet: List<AdRidInfo>,
) {
    /**
     * Insertion order matters: the head is what gets published, and remove walks forward from the
     * matched entry.
     */
    private val tasks: MutableList<QueueEntry> = LinkedList()

    init {
        for (adRidInfo in recordedResultSet) {
            tasks.add(QueueEntry(adRidInfo, 0))
        }
    }

    /**
     * Scans from the head, so the earliest active entry wins; returns null when no entry is active
     * or the queue is empty.
     */
    fun findActive(): QueueEntry? = synchronized(this) {
        tasks.firstOrNull { it.isActive() }
    }

    fun updateProgress(adRidInfo: AdRidInfo, phase: Int) {
        synchronized(this) {
            Settings2.withTag(NativeStringDecryptor.decrypt(byteArrayOf(), 238)).debug(
                owner.toString(),
                NativeStringDecryptor.decrypt(byteArrayOf(), 155) + adRidInfo + "]",
            )
            // Only the first matching entry is changed; any later duplicates keep their state.
            for (task in tasks) {
                if (task.matches(adRidInfo)) {
                    task.setPhase(1)
                    task.setProgress(phase)
                    break
                }
            }
            // Republishes even when no entry matched, so observers see the head again.
            publishCurrent()
        }
    }

    fun finish(adRidInfo: AdRidInfo) {
        synchronized(this) {
            Settings2.withTag(NativeStringDecryptor.decrypt(byteArrayOf(), 34)).debug(
                owner.toString(),
                NativeStringDecryptor.decrypt(byteArrayOf(), 99) + adRidInfo + "]",
            )
            for (task in tasks) {
                if (task.matches(adRidInfo)) {
                    task.setPhase(2)
                    break
                }
            }
            publishCurrent()
        }
    }

    fun remove(adRidInfo: AdRidInfo) {
        synchronized(this) {
            Settings2.withTag(decodeString(byteArrayOf(), 213)).debug(
                owner.toString(),
                decodeString(byteArrayOf(), 214) + adRidInfo + "]",
            )
            // From the matched entry on, drop entries until one is not finished.
            var found = false
            var iterator = tasks.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.matches(adRidInfo)) {
                    entry.setPhase(8)
                    found = true
                }
                // Entries before the match are never removed. For example, with queue A, B, C, D
                // and remove(B): if B then reports finished it is dropped, C is dropped too if
                // finished, and the walk stops at the first unfinished entry.
                if (found) {
                    if (entry.isFinished()) {
                        iterator.remove()
                    } else {
                        break
                    }
                }
            }
            publishCurrent()
        }
    }

    private fun publishCurrent() {
        val head = tasks.firstOrNull()
        // An empty queue sets the state to null instead of emitting a wrapped entry.
        if (head == null) {
            mutableState.value = null
        } else {
            mutableState.emit(TaskResult(head))
        }
    }

    private val mutableState = StateHolder<TaskResult<QueueEntry>>()

    private class ResultFlow(
        private val sourceFlow: Flow<Result<TaskResult<QueueEntry>>>
    ) : Flow<Result<QueueEntry>> {
        override suspend fun collect(collector: FlowCollector<Result<QueueEntry>>) {
            sourceFlow.collect(
                FlowCollector<Result<TaskResult<QueueEntry>>> { value ->
                    collector.emit(
                        when {
                            // A failure keeps its exception; requireNotNull holds because a failed
                            // Result always carries one.
                            value.isSuccess -> Result.success(value.getOrThrow().result)
                            else -> Result.failure(requireNotNull(value.exceptionOrNull()))
                        }
                    )
                }
            )
        }
    }

    fun observe(): Flow<Result<QueueEntry>> {
        // Without this seed, a new collector would have no value until the next change; with an
        // empty queue the state stays null.
        if (mutableState.value == null) {
            synchronized(this) {
                publishCurrent()
            }
        }
        return ResultFlow(mutableState.flow())
    }
}
