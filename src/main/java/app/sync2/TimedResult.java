package app.sync2;

import java.io.Serializable;

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o;

public final class TimedResult implements Serializable {
  @o0ooO00o("time")
  private final long time;
  @o0ooO00o("result")
  private final boolean result;

  public TimedResult(long time, boolean result) {
    this.time = time;
    this.result = result;
  }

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
