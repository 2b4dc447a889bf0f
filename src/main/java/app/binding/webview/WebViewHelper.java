/*
 * A PageListener that ties a WebView to a LifecycleOwner and loads URLs into it.
 */
package app.binding.webview;

import android.content.Context;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

public interface WebViewHelper extends PageListener {


  /**
   * 设置 Web 生命周期
   */
  void bindLifecycle(Context context, LifecycleOwner owner, WebView webView);

  /**
   * 加载 Url
   */
  void loadUrl(WebView webView, String newUrl);

}
