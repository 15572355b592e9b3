/* Stand-in for com.squareup.picasso.RequestCreator (AAR-only library): one image request; into()
 * shows the placeholder, then decodes on a background thread, applies the transformations in order,
 * caches the result and puts it into the view on the main looper before calling back. */
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RequestCreator {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Picasso picasso;
    private final Uri uri;
    private final int resourceId;
    private final List<Transformation> transformations = new ArrayList<>();
    private int placeholderResId;

    RequestCreator(Picasso picasso, Uri uri, int resourceId) {
        this.picasso = picasso;
        this.uri = uri;
        this.resourceId = resourceId;
    }

    public RequestCreator placeholder(int placeholderResId) {
        if (placeholderResId == 0) {
            throw new IllegalArgumentException("Placeholder image resource invalid.");
        }
        this.placeholderResId = placeholderResId;
        return this;
    }

    public RequestCreator noFade() {
        // Images are never faded in here, so this changes nothing; the library fades them in
        // unless it is called.
        return this;
    }

    public RequestCreator transform(Transformation transformation) {
        if (transformation == null) {
            throw new IllegalArgumentException("Transformation must not be null.");
        }
        transformations.add(transformation);
        return this;
    }

    public RequestCreator transform(List<? extends Transformation> transformations) {
        for (Transformation t : transformations) {
            transform(t);
        }
        return this;
    }

    public void fetch() {
        if (hasImage() && picasso.cache.get(key()) == null) {
            picasso.executor.execute(() -> {
                try {
                    picasso.cache.put(key(), decode());
                } catch (Exception ignored) {
                    // a prefetch that fails is simply not cached
                }
            });
        }
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(ImageView target, Callback callback) {
        // No main-thread check here; the library throws when into is called off the main thread.
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        synchronized (picasso.targets) {
            picasso.targets.remove(target);
        }
        if (!hasImage()) {
            target.setImageDrawable(placeholder());
            return;
        }
        String key = key();
        Bitmap cached = picasso.cache.get(key);
        if (cached != null) {
            target.setImageDrawable(new BitmapDrawable(picasso.context.getResources(), cached));
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        target.setImageDrawable(placeholder());
        synchronized (picasso.targets) {
            picasso.targets.put(target, this);
        }
        picasso.executor.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = decode();
                picasso.cache.put(key, bitmap);
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = bitmap;
            Exception failure = error;
            picasso.mainHandler.post(() -> {
                synchronized (picasso.targets) {
                    if (picasso.targets.get(target) != this) {
                        return;
                    }
                    picasso.targets.remove(target);
                }
                if (result != null) {
                    target.setImageDrawable(new BitmapDrawable(picasso.context.getResources(), result));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(failure);
                }
            });
        });
    }

    private boolean hasImage() {
        return uri != null || resourceId != 0;
    }

    private Drawable placeholder() {
        return placeholderResId != 0 ? picasso.context.getDrawable(placeholderResId) : null;
    }

    private String key() {
        StringBuilder key = new StringBuilder(uri != null ? uri.toString() : "res:" + resourceId);
        for (Transformation t : transformations) {
            key.append('\n').append(t.key());
        }
        return key.toString();
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap = uri == null ? decodeResource(resourceId) : decodeUri();
        for (Transformation t : transformations) {
            Bitmap transformed = t.transform(bitmap);
            // Only null is rejected; the library also throws when a transformation returns a new
            // bitmap without recycling its input, or returns its input recycled.
            if (transformed == null) {
                throw new IllegalStateException("Transformation " + t.key() + " returned null.");
            }
            bitmap = transformed;
        }
        return bitmap;
    }

    private Bitmap decodeResource(int id) {
        Resources res = picasso.context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap != null) {
            return bitmap;
        }
        // not a bitmap file (a shape or vector drawable): draw it at its own size
        Drawable d = picasso.context.getDrawable(id);
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap decodeUri() throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // Each memory-cache miss downloads again over HttpURLConnection with no disk cache;
            // the library's downloader keeps an HTTP disk cache.
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            in = connection.getInputStream();
        } else if ("file".equals(scheme) && uri.getPath() != null && uri.getPath().startsWith(ASSET_PREFIX)) {
            in = picasso.context.getAssets().open(uri.getPath().substring(ASSET_PREFIX.length()));
        } else if (ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            in = picasso.context.getContentResolver().openInputStream(uri);
        } else {
            throw new IllegalStateException("Unrecognized type of request: " + uri);
        }
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Failed to decode stream " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
