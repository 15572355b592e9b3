/* Stand-in for le.m0_2, the code's renamed Checkout RequestListener (not served), kept under the
 * name the code uses: onSuccess, f = onError(response code, exception). */
package le;

public interface m0_2<R> {
    void onSuccess(R result);

    void f(int response, Exception e);
}
