/*
 * ARouter provider contract for a named route interceptor: an intercept decision, an enabled flag
 * and four lifecycle callbacks.
 */
package app.binding.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouteInterceptor extends IProvider {


    /**
     * 是否拦截
     */
    boolean intercept();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    /**
     * 是否启用
     */
    boolean isEnabled();

    String getName();
}
