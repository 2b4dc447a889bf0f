/*
 * Contract for creating ad sessions from a RequestBuilder, optionally bound to an AdContainer, and
 * for mapping a name or a key to an integer code.
 */
package app.session;

import app.session.container.AdContainer;
import app.ads.model2.RequestBuilder;

public interface AdSessionManager {
    AdSession createSession(RequestBuilder builder);

    AdSession createSessionWithContainer(RequestBuilder builder, AdContainer container);

    int getCodeForName(String name);

    int getCodeForKey(String key);
}
