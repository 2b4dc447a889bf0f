/*
 * Callback contract with one handler for responses and one for requests.
 */
package app.shared.security;

import app.wxapi.BaseRequest;
import app.wxapi.BaseResponse;

public abstract interface SecurityCallback {
	public abstract void onResponse(BaseResponse resp);
	public abstract void onRequest(BaseRequest req);
}
