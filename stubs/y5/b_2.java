/* Stand-in for y5.b_2, the code's renamed Google Mobile Ads RewardedAd (not served), kept under the
 * name the code uses: a = load, b = setFullScreenContentCallback, c = show. A load always succeeds;
 * a shown ad opens, reports its reward and closes at once (e, the reward listener, then b), all on
 * the main looper. */
package y5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import i5.e_2;
import i5.j_2;

public class b_2 {
    private j_2 callback;

    b_2() {
    }

    public static void a(Context context, String adUnitId, e_2 adRequest, c_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new b_2()));
    }

    public void b(j_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.e();
            }
            rewardListener.onUserEarnedReward(new a_2());
            if (callback != null) {
                callback.b();
            }
        });
    }
}
