/*
 * Supplies a ClientInfo2 and receives event data with string parameters and status reports.
 */
package sdk.tracking.callback;

import java.util.Map;

import app.net.model.ClientInfo2;

public interface TrackingListener {
  ClientInfo2 getResult();

  void onData(String event, Map<String, String> params);

  void onStatus(int code, String message, String detail);
}
