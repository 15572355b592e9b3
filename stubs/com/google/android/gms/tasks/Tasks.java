/* Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks, AAR-only): finished tasks
 * for the other stand-ins to hand out. */
package com.google.android.gms.tasks;

public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
