/*
 * Static helpers for the cross-promo screens. They build asset URLs for a promoted app's icon and
 * interstitial image, give a cache subfolder for temporary media, and open the app's store page.
 */
package com.jalsario.crosspromo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalsario.crosspromo.model.CrossPromoApp;

import java.io.File;

public class MiscUtils {
    static final String ASSETS_DIR = "crosspromo/";

    public static String getAppIconUrl(Context context, CrossPromoApp app) {
        return "file:///android_asset/" + ASSETS_DIR + app.getIcon();
    }

    public static String getInterstitialUrl(Context context, CrossPromoApp app) {
        return "file:///android_asset/" + ASSETS_DIR + app.getIntImage();
    }

    public static File getTmpDir(Context context) {
        File dir = new File(context.getCacheDir(), "crosspromo");
        // Runs on every call; if the folder already exists, mkdirs leaves it as it is.
        dir.mkdirs();
        return dir;
    }

    public static void goToPlayStore(Activity activity, CrossPromoApp app) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + app.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())));
        }
    }
}
