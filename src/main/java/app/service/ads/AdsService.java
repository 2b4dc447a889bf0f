/*
 * Registered with DRouter as a TokenMarker service; the class adds no members.
 */
package app.service.ads;

import com.didi.drouter.annotation.Service;

import app.feature.tokens.TokenMarker;

@Service(
    cache = 2,
    function = {
        TokenMarker.class,
    }
)
public final class AdsService implements TokenMarker {}
