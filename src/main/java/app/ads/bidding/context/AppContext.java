package app.ads.bidding.context;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 对 Context 的简单包装。
 */
public final class AppContext extends ContextWrapper {

    /**
     * 构造包装后的 Context。
     * @param base 被包装的 Context
     */
    public AppContext(Context base) {
        super(base);
    }
}
