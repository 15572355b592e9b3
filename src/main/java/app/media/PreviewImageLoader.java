package app.media;

import android.widget.ImageView;

import com.color.swipe.jalsario.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import com.squareup.picasso.Callback;

public class PreviewImageLoader {

    public static void loadPreview(String fileName, ImageView imageView,
                                   PicassoRequestListener requestListener) {
        String backupUrl  = System.getProperty("game.server", "https://") + "images-backup.example/preview/" +
                fileName;
        String mainUrl  = System.getProperty("game.server", "https://") + "images-cdn.example/preview/" +
                fileName;
        loadWithPlaceholder(mainUrl, backupUrl, imageView, requestListener, null);
    }

    /**
     * Delegates unchanged to loadFromFile; a local file has no backup source.
     */
    public static void loadLocalPreview(File fileName, ImageView imageView,
                                        PicassoRequestListener requestListener, Callback callback) {

        loadFromFile(fileName, imageView, requestListener, callback);
    }

    /**
     * Unlike the plain and stroke previews, this uses loadWithFallback, so no placeholder is shown
     * and the caller's callback is forwarded.
     */
    public static void loadColoredPreview(String fileName, ImageView imageView,
                                          PicassoRequestListener requestListener, Callback callback) {
        String backupUrl  = System.getProperty("game.server", "https://") + "images-backup.example/preview_colored/" + fileName;
        String mainUrl  = System.getProperty("game.server", "https://") + "images-cdn.example/preview_colored/" +
                fileName;
        loadWithFallback(mainUrl, backupUrl, imageView, requestListener, callback);
    }

    public static void loadStrokePreview(String fileName, ImageView imageView,
                                         PicassoRequestListener requestListener) {
        String backupUrl  = System.getProperty("game.server", "https://") + "images-backup.example/preview_stroke/" + fileName;
        String mainUrl  = System.getProperty("game.server", "https://") + "images-cdn.example/preview_stroke/" +
                fileName;
        loadWithPlaceholder(mainUrl, backupUrl, imageView, requestListener, null);
    }

    /**
     * Makes a single attempt with no placeholder; the callback receives Picasso's own success or
     * error for the file.
     */
    public static void loadFromFile(File file, ImageView imageView,
                                    PicassoRequestListener requestListener, Callback callback) {

        RequestCreator requestCreator =
                Picasso.get().load(file);
        if (requestListener != null) {
            requestListener.onRequestBuilt(requestCreator);
        }
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The placeholder and noFade apply only to the first request. The retry is built fresh without
     * them, and the listener runs again on it.
     */
    public static void loadWithPlaceholder(String url, String fallbackUrl, ImageView imageView,
                                           PicassoRequestListener requestListener, Callback callback) {

        RequestCreator requestCreator =
                Picasso
                        .get()
                        .load(url)
                        .noFade()
                        .placeholder(R.drawable.level_placeholder);
        if (requestListener != null) {
            requestListener.onRequestBuilt(requestCreator);
        }
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                // Only a failure of the main URL reaches here; if the backup also fails, its error
                // is the one passed to the callback.
                RequestCreator fallbackRequestCreator =
                        Picasso
                                .get()
                                .load(fallbackUrl);
                if (requestListener != null) {
                    requestListener.onRequestBuilt(fallbackRequestCreator);
                }
                fallbackRequestCreator
                        .into(imageView, new Callback() {
                            @Override
                            public void onError(Exception e) {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Same two-step flow as loadWithPlaceholder, but the first request has no placeholder and
     * keeps Picasso's default fade.
     */
    public static void loadWithFallback(String url, String fallbackUrl, ImageView imageView,
                                        PicassoRequestListener requestListener, Callback callback) {

        RequestCreator requestCreator =
                Picasso
                        .get()
                        .load(url);
        if (requestListener != null) {
            requestListener.onRequestBuilt(requestCreator);
        }
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                RequestCreator fallbackRequestCreator =
                        Picasso
                                .get()
                                .load(fallbackUrl);
                if (requestListener != null) {
                    requestListener.onRequestBuilt(fallbackRequestCreator);
                }
                fallbackRequestCreator
                        .into(imageView, new Callback() {
                            @Override
                            public void onError(Exception e) {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Called once per attempt, so up to twice per remote load, letting callers add request options
     * before the request starts.
     */
    public interface PicassoRequestListener {
        void onRequestBuilt(RequestCreator requestCreator);
    }
}
