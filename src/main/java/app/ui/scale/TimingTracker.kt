/*
 * Keeps a process-wide table of named timing entries, each holding a start time, a finish time and
 * a boolean flag. Entries are created on first lookup under a lock on the map, so any query on an
 * unknown key first inserts a zeroed entry. markStart stamps the start time and flag and then
 * hands the tracker to AdConfig, while markFinish only stamps the finish time. The query methods
 * combine those three fields into active, needs-update and completed states.
 */
package app.ui.scale

import androidx.collection.ArrayMap
import app.codec.decode.decodeString
import app.session.AdConfig

    class TimingTracker private constructor() {
        private val entries: ArrayMap<String, Entry> = ArrayMap()

        companion object {
            // Kotlin's default lazy initialization is synchronized, so concurrent first calls
            // receive the same instance.
            private val lazyInstance: Lazy<TimingTracker> = lazy { TimingTracker() }

            @JvmStatic
            fun getInstance(): TimingTracker {
                return lazyInstance.value
            }
        }

        fun isActive(key: String): Boolean {
            return getEntry(key).isActive()
        }

        @Deprecated("use mark start, mark finish")
        fun markLegacy(key: String, state: Boolean) {
            markStart(key, state)
        }

        /**
         * Never returns null: a missing key gets a new entry with both times zero and the flag
         * false, and that entry stays in the map.
         */
        fun getEntry(key: String): Entry {
            synchronized(entries) {
                var entry = entries.get(key)
                if (entry == null) {
                    entry = Entry(key)
                    entries[key] = entry
                }
                return entry
            }
        }

        fun markFinish(key: String) {
            getEntry(key).setFinishTime(System.currentTimeMillis())
        }

        /**
         * The flag is overwritten on every start, so a later start with false turns off isActive
         * for that key even if an earlier start set it. Times are wall-clock milliseconds.
         */
        fun markStart(key: String, state: Boolean) {
            val entry = getEntry(key)
            entry.setStartTime(System.currentTimeMillis())
            entry.setLegacy(state)
            AdConfig.getInstance()
                .postResult(this@TimingTracker)
        }

        fun needsUpdate(key: String): Boolean {
            val entry = getEntry(key)
            // True when the key was never finished, or when it was started with the flag false. A
            // key that was started with the flag true and then finished returns false.
            return entry.getFinishTime() == 0L || ((entry.getStartTime() > 0L) && !entry.isLegacy())
        }

        fun isCompleted(key: String): Boolean {
            val entry = getEntry(key)
            return if (entry == null) {
                // Requires both a finish and a start stamp, with the flag false. A fresh key gives
                // false because both of its times are zero.
                false
            } else (entry.getFinishTime() > 0L) && ((entry.getStartTime() > 0L) && !entry.isLegacy())
        }

        class Entry(private var key: String) {
            private var startTime: Long = 0L
            private var legacy: Boolean = false
            private var finishTime: Long = 0L

            /**
             * Equality and hashCode use only the key, so times and flag are ignored, and changing
             * the key through setKey changes the hash.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Entry) {
                    return false
                }
                val otherEntry: Entry = other
                if (this.key != otherEntry.key) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return this.key.hashCode()
            }

            fun getKey(): String {
                return this.key
            }

            fun isLegacy(): Boolean {
                return this.legacy
            }

            fun setLegacy(legacy: Boolean) {
                this.legacy = legacy
            }

            fun getFinishTime(): Long {
                return this.finishTime
            }

            /**
             * A zero start time means not started, so an entry is active only after markStart with
             * the flag true.
             */
            fun isActive(): Boolean {
                return (this.startTime > 0L) && this.legacy
            }

            fun getStartTime(): Long {
                return this.startTime
            }

            fun withKey(
                key: String = this.key
            ): Entry {
                return Entry(key)
            }

            fun getElapsed(): Long {
                return this.startTime - this.finishTime
            }

            fun setStartTime(startTime: Long) {
                this.startTime = startTime
            }

            override fun toString(): String {
                return StringBuilder().append(decodeString(byteArrayOf(), 112)).append(this.key).append(')').toString()
            }

            fun setFinishTime(finishTime: Long) {
                this.finishTime = finishTime
            }

            fun getKeyValue(): String {
                return this.key
            }

            fun setKey(key: String) {
                this.key = key
            }
        }
    }
