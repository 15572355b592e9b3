/*
 * Shows a full-screen promotion for another app. onCreate reads the promoted package, an id and an
 * image resource from the launching intent. It loads the image twice: once through
 * BackgroundTransformation as the backdrop, and once as the tappable banner. Tapping the banner
 * opens the package's store page and logs a click; the close button finishes the activity.
 */
package com.rennonix.color.by.number.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.squareup.picasso.Picasso;

import transform.BackgroundTransformation;
import app.media.Analytics;

public class CrossPromoActivity extends androidx.appcompat.app.AppCompatActivity {

    @BindView
    ImageView background;
    @BindView
    ImageView imageView;

    private int promoId ;
    private String promoPackage;
    /**
     * Cleared on the first close tap and never reset, so later taps do nothing while finish is
     * under way.
     */
    private boolean closeEnabled = true;

    @OnClick
    void onAdClick() {
        try {
            // The market: link needs a store app; when no activity handles it, the https store
            // page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + promoPackage
                            + "&referrer=utm_source%3D"
                            + "ColorBook")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + promoPackage
                            + "&referrer=utm_source%3D"
                            + "ColorBook")));
        }

        // Logged after either launch. For example, package "x" with id 3 gives "x_3", and a
        // missing promo_id shows as -1.
        Analytics.logEvent(Analytics.Event.PromoBannerClick, promoPackage + "_" + promoId);
    }

    @OnClick
    void onCloseClick() {

        if (!closeEnabled) return;

        closeEnabled = false;

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cross_promo);

        // Binding follows setContentView so the layout's views exist when
        // CrossPromoActivity_ViewBinding looks them up.
        ButterKnife.bind(this);

        promoId = getIntent().getIntExtra("promo_id", -1);
        promoPackage = getIntent().getStringExtra("promo_package");

        int promoImageResId = getIntent().getIntExtra("promo_image_res_id", 0);
        if (promoImageResId != 0) {
            Picasso.get()
                    .load(promoImageResId)
                    .transform(new BackgroundTransformation(this, 5, 10))
                    .into(background);
            Picasso.get()
                    .load(promoImageResId)
                    .into(imageView);
        }
        else {
            // Without an image resource there is nothing to show, so the activity closes at once.
            finish();
        }
    }
}
