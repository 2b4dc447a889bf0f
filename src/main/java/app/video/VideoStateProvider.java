/*
 * Exposes video and playback state as LiveData, plus the Fragment that shows the video.
 */
package app.video;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

public interface VideoStateProvider {

    LiveData<Object> getVideoState();

    LiveData<Object> getPlaybackState();

    Fragment getVideoFragment() throws RuntimeException;
}
