package app.probe.flow

import ads.bidding.model.AdRidInfo

/**
 * One ad-rid entry of [TaskQueue] and its phase: 0 waiting, 1 running (with progress), 2 finished, 8 removed.
 */
class QueueEntry(val adRidInfo: AdRidInfo, private var phase: Int) {
    private var progress: Int = 0

    fun matches(info: AdRidInfo): Boolean = adRidInfo == info

    fun setPhase(value: Int) {
        phase = value
    }

    fun getPhase(): Int = phase

    fun setProgress(value: Int) {
        progress = value
    }

    fun getProgress(): Int = progress

    fun isActive(): Boolean = phase == 1

    fun isFinished(): Boolean = phase >= 2

    override fun toString(): String = "QueueEntry($adRidInfo, phase=$phase, progress=$progress)"
}
