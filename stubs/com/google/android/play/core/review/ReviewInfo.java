/* Stand-in for com.google.android.play.core.review.ReviewInfo (Play review, AAR-only): the token a
 * review flow is launched with. */
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
