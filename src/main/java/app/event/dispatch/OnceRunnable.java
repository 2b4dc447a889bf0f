/*
 * Builds a CodeFlowTask around a new CodeProvider and runs it at most once per instance, even
 * across threads.
 */
package app.event.dispatch;

import java.util.concurrent.atomic.AtomicBoolean;

import app.coroutines.dispatch.CodeFlowTask;
import kotlin.Result;
import kotlin.ResultKt;

public final class OnceRunnable implements Runnable {

    private final AtomicBoolean running = new AtomicBoolean();

    @Override
    public void run() {
        // Only the first caller wins the compareAndSet, and the flag is never reset, so later
        // calls return even after a failed run.
        if (!running.compareAndSet(false, true)) {
            return;
        }

        Result.Companion companion = Result.Companion;

        try{
            CodeFlowTask task = CodeFlowTask.factory.create(new CodeProvider());

            task.run();



        }catch (Throwable e){
            Throwable throwable = e;
            companion = Result.Companion;

            // Any Throwable from creating or running the task is caught here, so run never throws.
            ResultKt.createFailure(throwable);

        }

    }

}
