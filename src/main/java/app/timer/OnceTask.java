/*
 * Runs execute once for each armed cycle. The flag starts false, run sets it true before
 * executing, and tryConsume resets it so that run fires again.
 */
package app.timer;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OnceTask extends AtomicBoolean implements Runnable {
    public abstract void execute();

    public final boolean tryConsume() {
        return this.compareAndSet(true, false);
    }

    @Override
    public void run() {
        if (!this.compareAndSet(false, true)) {
            return;
        }
        this.execute();
    }
}
