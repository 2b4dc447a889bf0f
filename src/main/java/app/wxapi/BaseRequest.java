package app.wxapi;

/** A request that WeChat sends to the app, as SecurityCallback receives it. */
public abstract class BaseRequest {

    public abstract int getType();
}
