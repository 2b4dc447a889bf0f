/*
 * Records an outcome as a status code, a message and a url, with no JSON mapping.
 */
package app.net.model;

public final class ResultState {
  /**
   * Starting at -1 keeps isSuccess false until setStatus(0); any nonzero status counts as failure.
   */
  private int status = -1;
  private String message;
  private String url;

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getUrl() {
    return this.url;
  }

  public final boolean isSuccess() {
    return this.status == 0;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public final int getStatus() {
    return this.status;
  }

  public final String getMessage() {
    return this.message;
  }
}
