/*
 * Busy-waiting lock built on AtomicBoolean, where true means held.
 */
package app.events.tasks.core

import java.util.concurrent.atomic.AtomicBoolean

class SpinLock(locked: Boolean = false) : AtomicBoolean(locked) {
	fun tryLock() = this.compareAndSet(false, true)

	/**
	 * @return true if locked and [function] was not run
	 */
	fun ifUnlockedRun(function: () -> Unit): Boolean {
		// The check takes no lock, so the state may change while function runs.
		if (this.get()) return true
		else function.invoke()
		return false
	}

	fun isLocked() = get()

	fun lock() {
		// Spins without backoff or timeout.
		while (!tryLock()) {
		}
	}

	fun unlock() {
		// The caller must hold the lock, or this spins until some thread takes it.
		while (!tryUnlock()) {
		}
	}

	fun tryUnlock() = compareAndSet(true, false)

	/**
	 * Returns true exactly when function ran.
	 */
	fun ifLockedRun(function: () -> Unit): Boolean {
		return if (this.get()) {
			function.invoke()
			true
		} else
			false
	}
}
