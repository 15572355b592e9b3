/* Stand-in for com.squareup.picasso.Callback (AAR-only library): told when an image has been put
 * into its view, or why it could not be. */
package com.squareup.picasso;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
