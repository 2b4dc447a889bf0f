package app.action.state

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Load attempts of one ad unit: how many were made, and how many ended loaded or failed. */
class LoadCounters private constructor() {
    private val attempts = AtomicInteger()
    private val successes = AtomicInteger()
    private val failures = AtomicInteger()

    fun recordSuccess() {
        attempts.incrementAndGet()
        successes.incrementAndGet()
    }

    fun recordFailure() {
        attempts.incrementAndGet()
        failures.incrementAndGet()
    }

    fun count(): Int = attempts.get()

    fun failures(): Int = failures.get()

    companion object {
        private val units = ConcurrentHashMap<String, LoadCounters>()

        @JvmStatic
        fun forUnit(unitId: String): LoadCounters = units.getOrPut(unitId) { LoadCounters() }
    }
}
