/* Stand-in for com.squareup.picasso.Picasso (AAR-only library): loads images from files, assets
 * (file:///android_asset/...), content and resource uris, resource ids and http(s) URLs on
 * background threads, keeps them in a memory cache, and puts them into ImageViews on the main
 * looper; the latest request for a view wins. */
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {
    private static volatile Picasso singleton;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "Picasso-loader");
        t.setDaemon(true);
        return t;
    });
    final LruCache<String, Bitmap> cache;
    final Map<ImageView, RequestCreator> targets = new WeakHashMap<>();

    private Picasso(Context context) {
        this.context = context;
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 7);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static Picasso get() {
        if (singleton == null) {
            synchronized (Picasso.class) {
                if (singleton == null) {
                    Context context = android.app.ActivityThread.currentApplication();
                    if (context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    singleton = new Picasso(context);
                }
            }
        }
        return singleton;
    }

    public RequestCreator load(File file) {
        return file == null ? new RequestCreator(this, null, 0) : new RequestCreator(this, android.net.Uri.fromFile(file), 0);
    }

    public RequestCreator load(String path) {
        if (path == null) {
            return new RequestCreator(this, null, 0);
        }
        if (path.trim().isEmpty()) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        // A path with no scheme becomes a file uri here; the library parses the string as is, so
        // such a path finds no handler there.
        android.net.Uri uri = android.net.Uri.parse(path);
        return new RequestCreator(this, uri.getScheme() == null ? android.net.Uri.fromFile(new File(path)) : uri, 0);
    }

    public RequestCreator load(int resourceId) {
        if (resourceId == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        return new RequestCreator(this, null, resourceId);
    }

    /* Drops every cached image of this file, whatever its transformations. */
    public void invalidate(File file) {
        if (file == null) {
            throw new IllegalArgumentException("file == null");
        }
        String prefix = android.net.Uri.fromFile(file).toString();
        for (String key : cache.snapshot().keySet()) {
            if (key.equals(prefix) || key.startsWith(prefix + "\n")) {
                cache.remove(key);
            }
        }
    }

    public void cancelRequest(ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("view cannot be null.");
        }
        // This only stops the result reaching this view; the background decode still runs and
        // caches its bitmap, while the library cancels queued work that no other request needs.
        synchronized (targets) {
            targets.remove(view);
        }
    }
}
