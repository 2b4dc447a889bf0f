/*
 * Process-wide holder, reached through INSTANCE, of one logger, one BiddingManager and one
 * CacheDispatcher, all created once in the static initializer when the class is first initialized;
 * the private constructor prevents other instances.
 */
package app.tasks.runner.registry;

import com.jra.crypto.NativeStringDecryptor;

import app.ads.bidding.callback.BiddingManager;
import app.cache2.CacheDispatcher;
import app.log.ScopedLogger;
import app.settings2.Settings2;

public final class TaskRegistry {
    public static final TaskRegistry INSTANCE = new TaskRegistry();
    private static final ScopedLogger logger;
    private static final BiddingManager manager;
    private static final CacheDispatcher cache;

    static {
        logger = Settings2.INSTANCE.withTag(NativeStringDecryptor.getString(new byte[]{}, 84));
        manager = new DefaultProvider();
        cache = new CacheDispatcher();
    }

    private TaskRegistry() {
    }

    public final BiddingManager getManager() {
        return manager;
    }

    /**
     * Returns the same object as getManager, so both getters share one DefaultProvider.
     */
    public final BiddingManager getBiddingManager() {
        return manager; // same instance
    }

    public final CacheDispatcher getCache() {
        return cache;
    }

    public final ScopedLogger getLogger() {
        return logger;
    }
}
