/*
 * A card view that shows one level's preview image, its lock badges and a "new" marker, and turns
 * taps into game, shop or unlock actions. showLevel is the entry point: it clears both image
 * views, works out whether the level counts as unlocked, sets the badges, and starts a worker
 * thread whose loadPreviewAsync looks up saved progress and posts displayPreview back to the main
 * thread to choose which image to load. The level field is shared state: displayPreview checks it
 * to drop late results for an earlier level, and event handlers, dialog dismissals and
 * reattachment pass it back to showLevel. Taps go through onClick, guarded by a one-second lock,
 * and the previewType attribute read at inflation picks both the layout and the corner rounding.
 */
package com.rennonix.color.by.number.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.PreviewManager;
import com.rennonix.color.by.number.ui.activity.GameActivity;
import com.rennonix.color.by.number.ui.dialog.RestartDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Callback;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

import styles.Styleables;

import data.ProgressRepository;

import events.LevelUpdatedEvent;
import events.OpenLevelEvent;
import events.RefreshLevelsEvent;
import events.ShopOpenEvent;
import events.UnlockWithVideoEvent;

import transform.RoundedCornersBuilder;

import app.media.AppPrefs;
import app.media.PreviewImageLoader;
import app.media.RemoteConfigManager;

import org.greenrobot.eventbus.EventBus;

public class PreviewView extends FrameLayout {
    /**
     * Receives either the player's saved progress or the finished colored image; a successful load
     * into this view is what fires bitmapLoadedListener.
     */
    @BindView(R.id.imageViewResult)
    ImageView imageViewResult;//view with bitmap
    /**
     * Receives the outline preview; it stays empty for finished levels because showLevel cleared
     * it and the finished branch never loads it.
     */
    @BindView(R.id.imageViewForeground)
    ImageView imageViewForeground;
    @BindView(R.id.newIndicator)
    View newIndicator;
    @BindView(R.id.unlockPremium)
    ImageView unlockPremium;
    /**
     * Shows the level cost from ProgressRepository, and is visible only for "video" levels.
     */
    @BindView(R.id.unlockAdsCount)
    TextView unlockAdsCount;
    @BindView(R.id.unlockContainer)
    ViewGroup unlockContainer;
    private Level level;
    /**
     * Flag supplied by the caller and kept so every redraw (events, dialog dismissal, reattach)
     * repeats the same showLevel call; for daily levels it hides the premium badge.
     */
    private boolean unlocked;
    private BitmapLoadedListener bitmapLoadedListener;
    /**
     * Set by a tap and cleared one second later by enableClick, or straight away when a restart
     * dialog opens.
     */
    private boolean clickLocked;
    /**
     * Value from the view's first styled attribute, 0 when none is given: 1 and 3 use the left
     * layout, 2 and 4 the right, and 3 and 4 also mark a jigsaw card. getTransformations uses the
     * same value for corner rounding.
     */
    private int previewType;
    private DateFormat dateFormat;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Picks the density bucket put into remote preview names, with tablets moved up one step by
     * adding 1. A phone at density 2.0 gets "2.0", a tablet at 2.0 becomes 3.0 and gets "3.0", and
     * any density of 3.1 or more maps to "4.0".
     */
    private String getPreviewFileNamePrefix(){
        float density = getResources().getDisplayMetrics().density;
        if (App.getInstance().getResources().getBoolean(R.bool.tablet)) density += 1;
        if (density < 1.1f) return "1.0";
        else if (density < 1.6f) return "1.5";
        else if (density < 2.1f) return "2.0";
        else if (density < 3.1f) return "3.0";
        else return "4.0";
    }

    private void init(Context context, AttributeSet attrs) {
        int layout = R.layout.item_preview;
        boolean jigsaw = false;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.PreviewView);
            previewType = ta.getInt(0, 0);
            // Cases 3 and 4 set the jigsaw flag and fall through into 1 and 2, so they share the
            // left or right layout; any other value keeps item_preview.
            switch (previewType) {
                case 3:
                    jigsaw = true;
                case 1:
                    layout = R.layout.item_jigsaw_preview_left;
                    break;
                case 4:
                    jigsaw = true;
                case 2:
                    layout = R.layout.item_jigsaw_preview_right;
                    break;
            }

            // TypedArray must be recycled after reading; previewType is already copied out.
            ta.recycle();
        }

        // Binding looks up ids among the inflated children, so inflation has to come first.
        inflate(getContext(), layout, this);
        ButterKnife.bind(this);
        if (jigsaw) {
            // Jigsaw cards drop the badge container's top margin.
            MarginLayoutParams mlp = (MarginLayoutParams) unlockContainer.getLayoutParams();
            mlp.topMargin = 0;
            unlockContainer.setLayoutParams(mlp);
        }

        // The pattern is exactly 23 characters wide, which matches the length check in
        // isDatedFileName; the fixed zone makes parsing independent of the device's zone.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));
    }

    /**
     * Badge rules for exclusive non-jigsaw levels, called only from showLevel with its unlocked
     * flag as unlockedToday. Free access hides the badges. Daily levels show only the premium icon
     * until unlocked. "exclusive" hides the container but leaves the premium icon as it was. Other
     * types show the container unless free or diamonds, plus the cost for video or the icon for
     * premium.
     */
    private void updateUnlockViews(boolean hasFreeCells, boolean unlockedToday) {
        if (hasFreeCells) {
            unlockContainer.setVisibility(View.GONE);
            unlockPremium.setVisibility(View.GONE);
        } else if ("daily".equals(level.getUnlockType())) {
            unlockContainer.setVisibility(GONE);
            unlockAdsCount.setVisibility(GONE);
            unlockPremium.setVisibility(unlockedToday ? GONE : VISIBLE);

        } else if ("exclusive".equals(level.getUnlockType())) {
            unlockContainer.setVisibility(View.GONE);

        } else {
            unlockContainer.setVisibility(level.getUnlockType().equals("free") || level.getUnlockType().equals("diamonds") ? View.GONE : View.VISIBLE);
            unlockAdsCount.setVisibility(level.getUnlockType().equals("video") ? View.VISIBLE : View.GONE);
            unlockPremium.setVisibility(level.getUnlockType().equals("premium") ? View.VISIBLE : View.GONE);

            unlockAdsCount.setText(String.valueOf(ProgressRepository.getInstance().getLevelCost(level)));
        }
    }

    /**
     * removes scan for double clicks
     */
    private void enableClick(){
        clickLocked = false;
    }

    /**
     * All three dismiss handlers redraw the card with the stored level and flag, so the preview
     * reflects whatever progress the restart dialog left.
     */
    private void onDefaultRestartDismissed(DialogInterface dialog){
        showLevel(level, unlocked);
    }

    private void onDailyRestartDismissed(DialogInterface dialog){
        showLevel(level, unlocked);
    }

    private void onShopRestartDismissed(DialogInterface dialog){
        showLevel(level, unlocked);
    }

    /**
     * Runs on the worker thread started in showLevel. Only the file lookup happens here. View work
     * is posted to the main looper because ImageViews must be touched on the UI thread. The
     * boolean received is showLevel's completion flag and reaches displayPreview as finished.
     */
    private void loadPreviewAsync(Level level, boolean finished, List transformations) {
        // A null result sends displayPreview to its finished or outline-only branch.
        File previewFile = PreviewManager.getPreviewFile(level);

        new Handler(Looper.getMainLooper()).post(() -> displayPreview(previewFile, finished, level, transformations));
    }


        /**
         * Each of the five helpers below applies the shared rounded-corner list to one Picasso
         * request; displayPreview hands one to PreviewImageLoader for each image it loads.
         */
        private static void applyTransformationsForDetailForeground(List transformations, RequestCreator creator) {
                        creator.transform(transformations);
        }


    private static void applyTransformationsForForeground(List transformations, RequestCreator creator) {
                                creator.transform(transformations);
    }


    private static void applyTransformationsForResult(List transformations, RequestCreator creator) {
                        creator.transform(transformations);
    }


    private static void applyTransformationsForResultLoaded(List transformations, RequestCreator creator) {
                        creator.transform(transformations);
    }


    private static void applyTransformationsForForegroundFallback(List transformations, RequestCreator creator) {
                                    creator.transform(transformations);
    }


    /**
     * The remote name is the level file name, a dot, the density prefix and then getFormat()
     * appended directly: "cat" at prefix "2.0" gives "cat.2.0" followed by the format. A finished
     * level takes the second branch even when a saved file exists.
     */
    private void displayPreview(File previewFile, boolean finished, Level level, List transformations) {
        // The card was bound to another level while the worker ran.
        if (level != this.level) {
            return;
        }
        if(previewFile != null && !finished) {
            // Names that pass isDatedFileName load through the stroke loader; all other names use
            // the plain outline loader.
            if(isDatedFileName(level.getFileName())) {
                PreviewImageLoader.loadStrokePreview(level.getFileName()+ "." + getPreviewFileNamePrefix() + level.getFormat(), imageViewForeground, creator -> applyTransformationsForDetailForeground(transformations, creator));
            } else {
                PreviewImageLoader.loadPreview(level.getFileName()+ "." + getPreviewFileNamePrefix() + level.getFormat(), imageViewForeground, creator -> applyTransformationsForForeground(transformations, creator));
            }

            // The listener fires only on a successful local load; on an error the result view
            // stays empty.
            PreviewImageLoader.loadLocalPreview(previewFile, imageViewResult, creator -> applyTransformationsForResult(transformations, creator), new Callback() {
                @Override
                public void onSuccess() {
                    if(bitmapLoadedListener != null) {
                        bitmapLoadedListener.onLoaded();
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else if(finished){
            // Completed levels show the remote colored image in the result view instead of the
            // saved file.
            PreviewImageLoader.loadColoredPreview(level.getFileName() + "." + getPreviewFileNamePrefix() + level.getFormat(), imageViewResult, creator -> applyTransformationsForResultLoaded(transformations, creator), new Callback() {
                @Override
                public void onSuccess() {
                    if(bitmapLoadedListener != null) {
                        bitmapLoadedListener.onLoaded();
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }else{
            // No saved progress: only the outline is shown, and bitmapLoadedListener is not
            // called.
            PreviewImageLoader.loadPreview(level.getFileName() + "." + getPreviewFileNamePrefix() + level.getFormat(), imageViewForeground, creator -> applyTransformationsForForegroundFallback(transformations, creator));
        }
    }

    /**
     * Rebinds the card to a level, or hides it when level is null. It must run on the main thread
     * because it touches views directly; image loading goes to a new worker thread on each call.
     */
    public void showLevel(Level level, boolean unlocked){
        this.level = level;
        this.unlocked = unlocked;

        // Pending loads are cancelled and both views cleared so a reused card never shows the
        // previous level's image while the new one loads.
        Picasso.get().cancelRequest(imageViewForeground);
        Picasso.get().cancelRequest(imageViewResult);
        imageViewForeground.setImageBitmap(null);
        imageViewResult.setImageBitmap(null);

        if(level != null) {
            boolean prefetched = ProgressRepository.getInstance().isLevelFinished(level);
            // && binds tighter than ||, so the video clause counts only when rewarded levels are
            // switched off remotely; premium ownership, a stored unlock or a finished level each
            // count on their own.
            boolean hasFreeCells = AppPrefs.hasPremiumSku() || ProgressRepository.getInstance().isUnlocked(level.getFileName()) || prefetched || level.getUnlockType().equals("video") && !RemoteConfigManager.getInstance().isRewardedLevelsTypeEnabled();

            // This writes into the Level object itself, so later isUnlocked checks here and in
            // onClick see it.
            if (level.getUnlockType().equals("free") || level.getUnlockType().equals("diamonds") || hasFreeCells) {
                level.setUnlocked(true);
            }

            setVisibility(VISIBLE);

            // The corner list is built on the main thread and handed to the worker with the level
            // and finished flag, so the worker reads no fields of this view.
            List transformations = getTransformations();
            new Thread(() -> loadPreviewAsync(level,prefetched, transformations)).start();

            // Exclusive non-jigsaw levels use updateUnlockViews; all others apply the same badge
            // rules inline, keyed on the level's unlocked state.
            if(level.isExclusive() && !level.isJigsaw()) {
                updateUnlockViews(hasFreeCells, unlocked);
            } else {
                if ("daily".equals(level.getUnlockType())) {
                    unlockContainer.setVisibility(GONE);
                    unlockAdsCount.setVisibility(GONE);
                    unlockPremium.setVisibility(hasFreeCells || unlocked ? GONE : VISIBLE);

                } else if(!level.isUnlocked()) {
                    unlockContainer.setVisibility(level.getUnlockType().equals("free") || level.getUnlockType().equals("diamonds") ? View.GONE : View.VISIBLE);
                    unlockAdsCount.setVisibility(level.getUnlockType().equals("video") ? View.VISIBLE : View.GONE);
                    unlockPremium.setVisibility(level.getUnlockType().equals("premium") ? View.VISIBLE : View.GONE);

                    unlockAdsCount.setText(String.valueOf(ProgressRepository.getInstance().getLevelCost(level)));
                }else{
                    unlockContainer.setVisibility(View.GONE);
                    unlockPremium.setVisibility(View.GONE);
                }
            }

            // New-today levels show the dot until the first tap records a click; INVISIBLE keeps
            // its space in the layout.
            if(level.isNewToday()){
                newIndicator.setVisibility(ProgressRepository.getInstance().isTodayClicked(level.getFileName()) ? INVISIBLE : VISIBLE);

            }else{
                newIndicator.setVisibility(GONE);
            }
        } else {
            newIndicator.setVisibility(GONE);
            unlockContainer.setVisibility(View.GONE);
            unlockPremium.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the card's size in the layout.
            setVisibility(View.INVISIBLE);
        }
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Returns one rounded-corner transformation whose shape follows previewType: 1 and 3 round
     * corner indices 0 and 3, 2 and 4 round 1 and 2 (radius 5 each), and 0 or any other value
     * rounds every corner with radius 8.
     */
    protected List<Transformation> getTransformations(){
        List<Transformation> transformations = new ArrayList<>();

        RoundedCornersBuilder transformation;
        switch (previewType){
            default:
            case 0:
                transformation = new RoundedCornersBuilder()
                        .borderWidth(0)
                        .cornerRadius(8);
                break;
            case 1:
            case 3:
                transformation = new RoundedCornersBuilder()
                        .borderWidth(0)
                        .cornerRadiusAt(0, 5)
                        .cornerRadiusAt(3, 5);
                break;
            case 2:
            case 4:
                transformation = new RoundedCornersBuilder()
                        .borderWidth(0)
                        .cornerRadiusAt(1, 5)
                        .cornerRadiusAt(2, 5);
                break;
        }
        transformations.add(transformation.oval(false).build());

        return transformations;
    }


    /**
     * Strips any directory, then needs at least 23 characters and keeps the first 23; a name such
     * as "short.png" returns false at once. The 23 characters must parse with the dateFormat
     * pattern, and because its fields are fixed-width and zero-padded, plain string comparison
     * orders them as times.
     */
    public boolean isDatedFileName(String fileName) {
        int index = fileName.lastIndexOf("/");
        fileName = fileName.substring(index + 1);


        if (fileName.length() < 23) return false;
        if (fileName.length() > 23) fileName = fileName.substring(0, 23);
        try {
            // A parse failure means the name carries no timestamp.
            dateFormat.parse(fileName);
            // only names dated at or after this timestamp count
            if (fileName.compareTo("2021.04.05_11.14.55.506") < 0) return false;
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    /**
     * Exclusive levels are redrawn when the card is reattached. The guard keeps a second attach
     * from registering twice with EventBus.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (level != null && level.isExclusive()) {
            showLevel(level, unlocked);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles a tap on clickArea. Finished levels of any type open a restart dialog whose callback
     * is this method again. Otherwise exclusive levels open or start the game, daily levels start
     * the game or open the shop, and other types open, unlock by video or open the shop.
     */
    @OnClick(R.id.clickArea)
    public void onClick() {
        if (level != null && !clickLocked) {
            clickLocked = true;
            // The lock drops further taps for one second; enableClick clears it.
            postDelayed(this::enableClick, 1000);
            // Recording the click keeps the new dot hidden on later redraws.
            ProgressRepository.getInstance().markTodayClicked(level.getFileName());
            newIndicator.setVisibility(INVISIBLE);
            if ("exclusive".equals(level.getUnlockType()) && !level.isJigsaw()) {
                if (ProgressRepository.getInstance().isLevelFinished(level)) {
                    // The lock is cleared before returning so the dialog's callback, which calls
                    // onClick again, is not blocked.
                    Dialog dialog = new RestartDialog(getContext(), level, this::onClick);
                    dialog.setOnDismissListener(this::onDefaultRestartDismissed);
                    dialog.show();
                    clickLocked = false;
                    return;
                }
                // Free and diamond levels open through the event bus, while the other exclusive
                // types start GameActivity directly, after storing an unlock for premium owners.
                if (level.getUnlockType().equals("free") || level.getUnlockType().equals("diamonds")) {
                    EventBus.getDefault().post(new OpenLevelEvent(level));
                    return;
                } else {
                    if (AppPrefs.hasPremiumSku()) {
                        ProgressRepository.getInstance().unlockLevel(level.getFileName());
                    }
                    getContext().startActivity(GameActivity.createIntent(getContext(),level));
                    return;
                }
            } else if ("daily".equals(level.getUnlockType())) {
                if (ProgressRepository.getInstance().isLevelFinished(level)) {
                    Dialog dialog = new RestartDialog(getContext(), level, this::onClick);
                    dialog.setOnDismissListener(this::onDailyRestartDismissed);
                    dialog.show();
                    clickLocked = false;
                    return;
                }
                // A daily level plays only with premium or a stored unlock; otherwise the shop
                // opens.
                if (AppPrefs.hasPremiumSku() || ProgressRepository.getInstance().isUnlocked(level.getFileName())) {
                    getContext().startActivity(GameActivity.createIntent(getContext(),level));
                    return;
                } else {
                    EventBus.getDefault().post(new ShopOpenEvent());
                    return;
                }
            } else {
                if (ProgressRepository.getInstance().isLevelFinished(level)) {
                    Dialog dialog = new RestartDialog(getContext(), level, this::onClick);
                    dialog.setOnDismissListener(this::onShopRestartDismissed);
                    dialog.show();
                    clickLocked = false;
                    return;
                }
                // Same precedence as in showLevel. The unlock is stored only for premium owners or
                // video levels while rewarded levels are off; levels already unlocked just open.
                if (level.isUnlocked() || AppPrefs.hasPremiumSku() || level.getUnlockType().equals("video") && !RemoteConfigManager.getInstance().isRewardedLevelsTypeEnabled()) {
                    if (AppPrefs.hasPremiumSku() || level.getUnlockType().equals("video") && !RemoteConfigManager.getInstance().isRewardedLevelsTypeEnabled()) {
                        ProgressRepository.getInstance().unlockLevel(level.getFileName());
                    }
                    EventBus.getDefault().post(new OpenLevelEvent(level));
                    return;
                } else {
                    // Unlock types other than video and premium do nothing here.
                    if (level.getUnlockType().equals("video")) {
                        EventBus.getDefault().post(new UnlockWithVideoEvent(level));
                    } else if (level.getUnlockType().equals("premium")) {
                        EventBus.getDefault().post(new ShopOpenEvent());
                    }
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps events from redrawing a card that is off screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * With EventBus's default thread mode this runs on the poster's thread, so events must be
     * posted on the main thread. The card redraws only when the updated level equals the bound
     * one.
     */
    @Subscribe
    public void onEvent(LevelUpdatedEvent event) {
        if(level != null && level.equals(event.getLevel())) {
            showLevel(level, unlocked);
        }
    }

    /**
     * Redraws for any bound level; an empty card ignores the refresh.
     */
    @Subscribe
    public void onEvent(RefreshLevelsEvent event) {
        if(level != null) {
            showLevel(level, unlocked);
        }
    }


    public void setBitmapLoadedListener(BitmapLoadedListener listener) {
        this.bitmapLoadedListener = listener;
    }

    /**
     * Same as showLevel with the unlocked flag set to false.
     */
    public void setLevel(Level level) {
        PreviewView.this.showLevel(level, false);
    }

    /**
     * Notified after a result image (saved progress or colored image) loads successfully.
     */
    public interface BitmapLoadedListener{
        void onLoaded();
    }
}
