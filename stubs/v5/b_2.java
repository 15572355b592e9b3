/* Stand-in for v5.b_2, the code's renamed Google Mobile Ads NativeAdOptions (not served), kept
 * under the name the code uses; nested a_2 = NativeAdOptions.Builder with c = setMediaAspectRatio,
 * g = setVideoOptions, a = build. The native stand-in only carries them. */
package v5;

import i5.u_2;

public class b_2 {
    b_2() {
    }

    public static class a_2 {
        public a_2 c(int mediaAspectRatio) {
            return this;
        }

        public a_2 g(u_2 videoOptions) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
