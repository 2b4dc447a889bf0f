package app.shared.security;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The check that runs before WeChat is launched (its callers: LaunchArgs, SecurityCheckTask, which launches on the
 * main thread after it, and TimeoutCallbackHandler, which takes a result or a timeout). Results are kept by slot;
 * a result answers a request when it carries the request's id, and code 0 passes.
 */
public class SecurityCheckHelper {

    /** What waits for the check's end (LaunchArgs). */
    public interface SecurityCheckListener {
    }

    public interface ResultListener {
    }

    public interface CheckResultListener extends ResultListener {
        void onResult(boolean passed);
    }

    public interface NativeAdInteractionListener {
        void onComplete(AdResult result);
    }

    public static final class AdRequest {
        public final String key;
        public final String requestId;
        public final String slot;

        public AdRequest(String key, String requestId, String slot) {
            this.key = key;
            this.requestId = requestId;
            this.slot = slot;
        }
    }

    public static final class AdResult {
        public final String requestId;
        public final String slot;
        public final int code;

        public AdResult(String requestId, String slot, int code) {
            this.requestId = requestId;
            this.slot = slot;
            this.code = code;
        }
    }

    public static final class AdInfo {
        public final int code;

        public AdInfo(int code) {
            this.code = code;
        }
    }

    /** Keys of the requests whose result is no longer awaited. */
    public final Set<String> pendingRequests = Collections.synchronizedSet(new HashSet<>());

    private final Map<String, AdResult> results = new ConcurrentHashMap<>();

    /** 1: the result answers the request and passed; 2: it answers it and failed; 0: it answers another request. */
    public int compareResults(String requestId, AdResult result) {
        if (result == null || !requestId.equals(result.requestId)) {
            return 0;
        }
        return result.code == 0 ? 1 : 2;
    }

    public AdInfo findAdInfo(String slot) {
        AdResult last = results.get(slot);
        return new AdInfo(last == null ? -1 : last.code);
    }

    /** The slot's last result, or one with the given code when the slot has none. */
    public AdResult fetchAdResult(String slot, int code) {
        AdResult last = results.get(slot);
        return last != null ? last : new AdResult("", slot, code);
    }

    public static void finishRequest(SecurityCheckHelper helper, AdResult result) {
        if (result != null) {
            helper.results.put(result.slot, result);
        }
    }
}
