/*
 * Callback contract through which player controls push elapsed time, duration and playing state to
 * the UI.
 */
package app.player.controls

/**
 * 进度与播放状态回调接口。
 */
interface PlaybackListener {
    fun updateProgress(progress: Int, max: Int)
    fun updatePlayButton(isPlaying: Boolean)
}
