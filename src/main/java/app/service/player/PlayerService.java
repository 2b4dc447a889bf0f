/*
 * Registered with DRouter as a MiscMarker service; the class adds no members.
 */
package app.service.player;

import com.didi.drouter.annotation.Service;

import app.feature.misc.MiscMarker;

@Service(
    cache = 2,
    function = {
        MiscMarker.class,
    }
)
public final class PlayerService implements MiscMarker {}
