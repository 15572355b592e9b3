/* Stand-in for com.google.android.play.core.review.ReviewManager (Play review, AAR-only). No Play
 * Store: the request gives a ReviewInfo and the launched flow completes at once, as it does when
 * the store decides to show nothing. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
