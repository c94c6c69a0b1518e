/* Stand-in for the support library's task result: the value a background task returns. */
package task;

/**
 * Result of an {@link AdTask}.
 *
 * @param <R> Type of the result.
 */
public class AdResult<R> {

    /**
     * The value returned by the task.
     */
    public final R data;

    public AdResult(R data) {
        this.data = data;
    }
}
