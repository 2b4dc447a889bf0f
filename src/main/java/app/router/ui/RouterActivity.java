/*
 * On creation and on each new intent, builds a filter from AppConfig settings and asks it, given
 * the current ResultDispatcher, whether to close; if so, closeActivity runs.
 */
package app.router.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.net.form.AppConfig;
import app.net.form.ResultDispatcher;
import app.shared.security.ReplyBuilder;
import app.shared.security.ReplyFilter;

public abstract class RouterActivity extends Activity {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ReplyFilter filter = AppConfig.settings.get().build();
    ResultDispatcher dispatcher = ResultDispatcher.instance.getCurrent();
    // The cast requires the built filter to be a ReplyBuilder, otherwise ClassCastException.
    if (((ReplyBuilder) filter).shouldClose(getIntent(), dispatcher)) closeActivity();
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // After setIntent, getIntent returns this newer intent.
    setIntent(intent);

    ReplyFilter filter = AppConfig.settings.get().build();
    ResultDispatcher dispatcher = ResultDispatcher.instance.getCurrent();
    if (((ReplyBuilder) filter).shouldClose(intent, dispatcher)) closeActivity();
  }

  // Invoked once the incoming intent has been handled; subclasses may override.
  public void closeActivity() {
    finish();
  }
}
