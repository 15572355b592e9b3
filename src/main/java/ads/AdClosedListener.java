/*
 * Callback that ad wrappers invoke when a full-screen ad ends or cannot show.
 */
package ads;

public interface AdClosedListener {
    void onAdClosed();
}
