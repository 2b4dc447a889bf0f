/*
 * Checks a request against fixed usage limits and reports the first one reached. apply maps the
 * request URL to a group name through SyncManager, takes one usage snapshot from UsageTracker, and
 * picks that group's three counters into a Dimensions value. It then compares usage with the
 * limits field by field and returns either a TaggedValue with code 500021 describing the reached
 * limit, or the shared empty value. Dimensions holds both the limits and the usage, so the two
 * compare directly.
 */
package app.action.dispatch;

import app.ads.model2.RequestBuilder;
import app.bundle.TaggedValue;
import app.bundle.Transformer;
import app.connection.TransferStats;
import app.connection.UsageTracker;
import app.log.ScopedLogger;
import app.session.flow.SyncManager;
import app.settings2.Settings2;
import com.jra.crypto.NativeStringDecryptor;

public final class ItemMapper implements Transformer<RequestBuilder, TaggedValue> {

    /**
     * Builds a new tagged logger on every call instead of keeping one; apply calls it once before
     * and once after the limit check.
     */
    public final ScopedLogger logger() {
        return Settings2.INSTANCE.withTag(NativeStringDecryptor.decryptToString(new byte[]{}, 255));
    }

    /**
     * Immutable triple of counts, used for the limits and for the observed usage alike.
     */
    public static final class Dimensions {

        private final int width;
        private final int height;
        private final int depth;

        public Dimensions(int width, int height, int depth) {
            this.width = width;
            this.height = height;
            this.depth = depth;
        }

        /**
         * True when at least one value is above zero, e.g. (0,0,0) gives false and (0,5,0) gives
         * true; apply returns the empty value when the limits fail this test.
         */
        public final boolean hasPositive() {
            return width > 0 || height > 0 || depth > 0;
        }

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }

        public final int getDepth() {
            return depth;
        }

        @Override
        public String toString() {
            // Renders the three values in width, height, depth order, closed by ')', for the debug
            // messages in apply.
            return new StringBuilder().append(app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 62)).append(width).append(NativeStringDecryptor.decryptToString(new byte[]{}, 85)).append(height).append(app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 91)).append(depth).append(')').toString();
        }
    }

    @Override
    public TaggedValue apply(RequestBuilder input) {
        RequestBuilder source = input;
        // A null request yields the empty value and skips logging and the usage lookup.
        if (source == null) {
            return TaggedValue.Companion.getEmpty();
        }
        // Every limit is fixed at 100, so the positivity check below holds and each comparison
        // uses 100 as its threshold.
        Dimensions limits = new Dimensions(100, 100, 100);
        logger().debug(NativeStringDecryptor.decryptToString(new byte[]{}, 135), NativeStringDecryptor.decryptToString(new byte[]{}, 246) + limits, null);
        if (!limits.hasPositive()) {
            return TaggedValue.Companion.getEmpty();
        }
        // The group name comes from the request URL and decides which counter set of the snapshot
        // is read.
        String groupName = SyncManager.instance.transform(source.getUrl());
        UsageTracker tracker = UsageTracker.getInstance();
        // One snapshot is taken so that all three counters of a group come from the same moment.
        TransferStats snapshot = tracker.buildSnapshot(true);
        // Pick the usage counters of the group the request belongs to; unknown groups count as zero
        Dimensions usage;
        // The hash code only narrows the candidates; equals confirms the name, so a different
        // string sharing a hash also gets zero usage. The four cases read the first, second, third
        // and fourth counter sets in turn.
        switch (groupName.hashCode()) {
            case -985760068:
                if (!groupName.equals(NativeStringDecryptor.decryptToString(new byte[]{}, 175))) {
                    usage = new Dimensions(0, 0, 0);
                    break;
                } else {
                    usage = new Dimensions(snapshot.getFirstWidth(), snapshot.getFirstHeight(), snapshot.getFirstDepth());
                    break;
                }
            case -895866265:
                if (!groupName.equals(NativeStringDecryptor.decryptToString(new byte[]{}, 37))) {
                    usage = new Dimensions(0, 0, 0);
                    break;
                } else {
                    usage = new Dimensions(snapshot.getSecondWidth(), snapshot.getSecondHeight(), snapshot.getSecondDepth());
                    break;
                }
            case 108417:
                if (!groupName.equals(NativeStringDecryptor.decryptToString(new byte[]{}, 67))) {
                    usage = new Dimensions(0, 0, 0);
                    break;
                } else {
                    usage = new Dimensions(snapshot.getThirdWidth(), snapshot.getThirdHeight(), snapshot.getThirdDepth());
                    break;
                }
            case 112202875:
                if (!groupName.equals(app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 213))) {
                    usage = new Dimensions(0, 0, 0);
                    break;
                } else {
                    usage = new Dimensions(snapshot.getFourthWidth(), snapshot.getFourthHeight(), snapshot.getFourthDepth());
                    break;
                }
            default:
                usage = new Dimensions(0, 0, 0);
                break;
        }
        // The first limit that usage has reached decides the result
        TaggedValue violation;
        // A limit counts only when positive, and usage equal to it counts as reached; usage
        // (100,150,0) reports width with 100 against 100, and the height overrun goes unreported.
        if (limits.getWidth() > 0 && usage.getWidth() >= limits.getWidth()) {
            // The message joins the usage value and the limit so the log and caller see both
            // numbers.
            violation = new TaggedValue(true, 500021, NativeStringDecryptor.decryptToString(new byte[]{}, 135) + usage.getWidth() + app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 223) + limits.getWidth(), null);
        } else if (limits.getHeight() > 0 && usage.getHeight() >= limits.getHeight()) {
            violation = new TaggedValue(true, 500021, app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 182) + usage.getHeight() + app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 52) + limits.getHeight(), null);
        } else if (limits.getDepth() <= 0 || usage.getDepth() < limits.getDepth()) {
            violation = TaggedValue.Companion.getEmpty();
        } else {
            violation = new TaggedValue(true, 500021, app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 109) + usage.getDepth() + NativeStringDecryptor.decryptToString(new byte[]{}, 3) + limits.getDepth(), null);
        }
        // The reached case logs limits, usage and the violation key; the other case logs only
        // limits and usage.
        if (violation.getEnabled()) {
            logger().debug(NativeStringDecryptor.decryptToString(new byte[]{}, 199), app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 23) + limits + app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 38) + usage + app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 36) + violation.getKey() + "]", null);
        } else {
            logger().debug(app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 131), NativeStringDecryptor.decryptToString(new byte[]{}, 150) + limits + NativeStringDecryptor.decryptToString(new byte[]{}, 100) + usage, null);
        }
        // The caller receives the empty value when no limit was reached, otherwise the single
        // violation chosen above.
        return violation;
    }
}
