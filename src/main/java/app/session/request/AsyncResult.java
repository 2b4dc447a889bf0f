/*
 * Contract for an operation that reports whether it has finished, along with an error string and a
 * result string.
 */
package app.session.request;

public interface AsyncResult {

    boolean isDone();
    String getError();
    String getResult();

}
