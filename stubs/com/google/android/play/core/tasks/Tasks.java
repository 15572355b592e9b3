/* Stand-in helper in com.google.android.play.core.tasks (Play Core, not served): finished tasks for
 * the review and update stand-ins. */
package com.google.android.play.core.tasks;

public final class Tasks {
    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result);
    }
}
