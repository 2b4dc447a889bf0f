/*
 * ARouter provider that returns the WebViewHelper for a given URL; the lookup is declared to throw
 * Resources.NotFoundException.
 */
package app.binding.webview;

import android.content.res.Resources;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebViewProvider extends IProvider {

  /**
   * 获取指定地址对应的 WebView 辅助对象
   */
  WebViewHelper getWebViewHelper(String url) throws Resources.NotFoundException;
}
