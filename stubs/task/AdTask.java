/* Stand-in for the support library's async task: runs doInBackground on an executor thread and
   hands the result to onPostExecute on the main thread. */
package task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutorService;

/**
 * A task that works off the main thread and reports its result on the main thread.
 *
 * @param <P> Type of the parameter.
 * @param <Q> Type of the progress.
 * @param <R> Type of the result.
 */
public abstract class AdTask<P, Q, R> {

    /**
     * Executor running the background work; a test may replace it, e.g. with {@code Runnable::run}.
     */
    public static Executor executor = Executors.newCachedThreadPool();

    /**
     * {@code true} once cancelled: the result is then dropped.
     */
    public volatile boolean cancelled;

    /**
     * The running work, when the executor gives one.
     */
    public Future<?> future;

    /**
     * Called on the calling thread before the background work.
     */
    public void onPreExecute() { }

    /**
     * The background work.
     *
     * @param params The parameter, {@code null} here.
     *
     * @return The result, {@code null} for none.
     */
    public abstract R doInBackground(P params);

    /**
     * Called on the main thread with the result, unless cancelled.
     *
     * @param result The result, {@code null} if the work returned none or failed.
     */
    public void onPostExecute(AdResult<R> result) { }

    /**
     * Starts the task.
     */
    public AdTask<P, Q, R> execute() {
        // The results go to the main thread's handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        onPreExecute();

        Runnable work = () -> {
            R data = null;
            try {
                if (!cancelled) {
                    data = doInBackground(null);
                }
            } catch (RuntimeException e) {
                Log.w("AdTask", e);
            }

            final AdResult<R> result = data != null ? new AdResult<>(data) : null;
            handler.post(() -> {
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        };

        if (executor instanceof ExecutorService) {
            future = ((ExecutorService) executor).submit(work);
        } else {
            executor.execute(work);
        }
        return this;
    }

    /**
     * Cancels the task: its result is not delivered.
     *
     * @param interrupt {@code true} to interrupt the running work.
     */
    public boolean cancel(boolean interrupt) {
        boolean wasCancelled = cancelled;
        cancelled = true;
        if (interrupt && future != null) {
            future.cancel(true);
        }
        return !wasCancelled;
    }
}
