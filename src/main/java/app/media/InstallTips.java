/*
 * Reads this app's first install time from the package manager and turns it into whole days, and
 * hands out tips in rotation using a counter kept in AppPrefs.
 */
package app.media;

import android.content.pm.PackageManager;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.Tip;

import java.util.ArrayList;
import java.util.List;

public class InstallTips {

    public static long getFirstInstallTime() {
        // Stays 0 if the lookup below throws NameNotFoundException.
        long firstInstallTime = 0;
        try {
            firstInstallTime = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static int getDaysSinceInstall() {
        // Integer division by 86,400,000 ms per day truncates, so 3 days and 5 hours gives 3; an
        // install time of 0 makes the count run from the epoch.
        return (int) ((System.currentTimeMillis() - getFirstInstallTime()) / (1000 * 60 * 60 * 24));
    }

    public static Tip nextTip() {
        // The counter is saved before a tip is picked, so every call moves the rotation on.
        int counter = AppPrefs.getTipCounter() + 1;
        AppPrefs.setTipCounter(counter);

        List<Tip> tips = new ArrayList<>();

        tips.add(new Tip(R.drawable.tip_bucket_of_paint, R.string.tip_1));
        tips.add(new Tip(R.drawable.vector_smart_object_copy_7, R.string.tip_2));
        tips.add(new Tip(0, R.string.tip_3));
        tips.add(new Tip(R.drawable.tip_color_fill, R.string.tip_4));
        tips.add(new Tip(R.drawable.tip_color_fill_2, R.string.tip_5));
        tips.add(new Tip(R.drawable.tip_mail, R.string.tip_6));
        tips.add(new Tip(R.drawable.tip_dansruff, R.string.tip_7));
        tips.add(new Tip(0, R.string.tip_8));
        tips.add(new Tip(R.drawable.tip_shop, R.string.tip_9));
        tips.add(new Tip(R.drawable.tip_images, R.string.tip_10));
        tips.add(new Tip(0, R.string.tip_11));
        tips.add(new Tip(R.drawable.icon_zoom_out, R.string.tip_12));

       // The index is the counter modulo 12: a stored 11 becomes 12 and picks the first tip.
       return tips.get(counter % tips.size());
    }
}
