/*
 * An IOException that also carries an integer code, read back through getCode.
 */
package app.net.form;

import java.io.IOException;

public final class RouterException extends IOException {

  private final int code;

  public RouterException(int code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }
}
