/* Stand-in for i5.u_2, the code's renamed Google Mobile Ads VideoOptions (not served), kept under
 * the name the code uses; nested a_2 = VideoOptions.Builder, b = setStartMuted, a = build. No video
 * is played, so the options carry nothing. */
package i5;

public class u_2 {
    u_2() {
    }

    public static class a_2 {
        public a_2 b(boolean startMuted) {
            return this;
        }

        public u_2 a() {
            return new u_2();
        }
    }
}
