/*
 * Registered with DRouter as the CursorProvider. It builds a Cursor2 from the network state
 * currently held in NetworkStateMonitor's LiveData.
 */
package app.service.settings;

import com.didi.drouter.annotation.Service;

import app.feature.cursor.Cursor2;
import app.feature.cursor.CursorProvider;
import app.network.state.NetworkStateMonitor;

@Service(
    cache = 2,
    function = {
        CursorProvider.class,
    }
)
public final class SettingsService implements CursorProvider {

  @Override
  public Cursor2 getCursor() {
    Boolean networkStatus = (Boolean) NetworkStateMonitor.INSTANCE.getLiveData().getValue();
    // getValue is null until a state has been set, and in that case no cursor is returned.
    if(networkStatus != null) {
      Cursor2 cursor = new Cursor2(0, 0, 3);
      // A true state gives position 1 and a false state gives 0.
      cursor.position = networkStatus ? 1 : 0;
      return cursor;
    }
    return null;
  }

}
