/*
 * Reports only START and END tracking requests to the shared UsageTracker as a ConnectionTarget
 * built from the channel, a derived artist, the year, the resolved index and the title.
 */
package app.connection;

import kotlin.Pair;

import app.bundle.Callback2;
import app.ads.bidding.ad.AdItem;
import app.ads.model2.AdEvent;
import app.ads.model2.TrackingRequest;

public final class StatsRecorder implements Callback2<TrackingRequest> {
    @Override
    public void accept(TrackingRequest t) {
        if (t == null) return;

        // Other channels, like null requests, produce no report.
        if (t.getChannel() == AdEvent.START || t.getChannel() == AdEvent.END) {
            String artist = null;
            AdItem item = t.getSource();

            // Prefer the item's non-empty second value, else the request's name, else "".
            Pair<String, String> ti = (item != null) ? item.getInfo() : null;
            if (ti != null) {
                String second = ti.getSecond();
                artist = (second != null && !second.isEmpty()) ? second : null;
            }
            // An empty or null second value falls through to here; a null artist name then becomes
            // an empty string, so the reported artist is never null.
            if (artist == null) {
                artist = t.getArtistName();
                if (artist == null) artist = "";
            }

            String year = t.getYear();
            int track = t.resolveIndex();
            String title = t.getTrackTitle();

            UsageTracker tracker = UsageTracker.getInstance();
            tracker.onEvent(new ConnectionTarget(t.getChannel(), artist, year, track, title));
        }
    }
}
