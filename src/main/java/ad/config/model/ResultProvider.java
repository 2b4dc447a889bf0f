/*
 * Supplies a result object through one method meant for worker threads.
 */
package ad.config.model;

import androidx.annotation.WorkerThread;

public interface ResultProvider {
    @WorkerThread
    Object provide();
}
