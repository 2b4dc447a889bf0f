/*
 * Subclass of ReplyFilter that adds nothing and passes its four constructor arguments straight to
 * the parent.
 */
package app.shared.security;

import android.content.Context;

public final class AppLaunchHelper extends ReplyFilter {

	/**
	 * 构造方法，入参与{@link ReplyFilter}一致
	 */
	public AppLaunchHelper(Context context, String appId, boolean checkSignature, int launchedTimes) {
		super(context, appId, checkSignature, launchedTimes);
	}

}
