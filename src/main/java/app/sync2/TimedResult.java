/*
 * Pairs a boolean result with the millisecond timestamp it is tied to, serializable by Java and by
 * Gson; both fields are fixed at construction.
 */
package app.sync2;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class TimedResult implements Serializable {
  @SerializedName("time")
  private final long time;
  @SerializedName("result")
  private final boolean result;

  public TimedResult(long time, boolean result) {
    this.time = time;
    this.result = result;
  }

  /**
   * Age against the wall clock: time 1000 at current 4500 gives 3500. A clock change can make it
   * negative.
   */
  public final long elapsedMillis() {
    return System.currentTimeMillis() - this.time;
  }

  public final long getTime() {
    return this.time;
  }

  public final boolean getResult() {
    return this.result;
  }
}
