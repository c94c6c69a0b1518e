/* Stand-in for the support library's task helper: cancels a task if there is one. */
package helper;

import task.AdTask;

/**
 * Helper for {@link AdTask}.
 */
public final class TaskHelper {

    private TaskHelper() { }

    /**
     * Cancels a task; does nothing for {@code null}.
     *
     * @param task The task to cancel.
     * @param interrupt {@code true} to interrupt its running work.
     */
    public static void cancel(AdTask<?, ?, ?> task, boolean interrupt) {
        if (task != null) {
            task.cancel(interrupt);
        }
    }
}
