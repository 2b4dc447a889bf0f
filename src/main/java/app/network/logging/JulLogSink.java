/*
 * Sends each message to a Logger2 logger named by a fixed prefix followed by the tag, at fatal for
 * level 4 and errorSimple for any other level.
 */
package app.network.logging;

import app.codec.decode.Base64DecodeKt;
import app.logging.Logger2;

public class JulLogSink implements LogSink {

    @Override
    public void log(int level, String tag, String message) {
        Logger2.TagLogger logger = Logger2.loggerFor(Base64DecodeKt.decodeString(new byte[]{}, 114) + tag);
        if (level != 4) {
            logger.errorSimple(message);
        } else {
            logger.fatal(message);
        }
    }
}
