/*
 * Handle returned by AdLoader.requestLoad for closing a request.
 */
package ads.core.loader.host;

public interface CloseListener {
    void close();
    boolean onClose(ActivityHost activityHost);

}
