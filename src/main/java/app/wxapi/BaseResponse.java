/*
 * Carries a response's error code and message, filled from an Android Bundle; subclasses supply
 * getType().
 */
package app.wxapi;

import android.os.Bundle;

public abstract class BaseResponse {

    public int errCode;
    public String errStr;

    public abstract int getType();

    /**
     * 从 bundle 中解析
     */
    public void readFromBundle(Bundle bundle) {
        // Bundle.getInt gives 0 for an absent key, and getString gives null.
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        bundle.getString("_wxapi_baseresp_transaction");
        bundle.getString("_wxapi_baseresp_openId");
    }
}
