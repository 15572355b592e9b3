/*
 * Writes a bitmap or an existing media file into the public Pictures or Movies area, and hands
 * content URIs to the Android share chooser. On API 29 and above, the gallery methods insert a
 * MediaStore row under an images subfolder and stream bytes into it. Below that, they create a
 * file under the public directory, copy bytes with FileChannel.transferTo and broadcast a
 * media-scanner request. Sharing a bitmap first writes it as one reusable PNG in the temp
 * directory and exposes it through FileProvider. It then sends an ACTION_SEND intent wrapped in a
 * chooser.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Saves images and videos into the shared gallery and shares them through the system chooser; both
 * save methods show the completion toast only when the copy was written.
 */
public class ImageSharer {

    /**
     * Overwrites the single fixed temp file on every call, so a later share replaces the earlier
     * image. Returns null when writing fails, and shareBitmap treats that as nothing to share.
     */
    private static Uri saveTempBitmap(Bitmap bitmap) {
        File tempDir = LevelFileStore.getTempDirectory();
        try {
            tempDir.mkdirs();

            File file = new File(tempDir, "image.png");
            if (file.exists())
                file.delete();
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            outputStream.flush();
            outputStream.close();
            // getUriForFile maps the file through the provider registered under this authority. It
            // throws IllegalArgumentException if the file lies outside that provider's configured
            // paths.
            return FileProvider.getUriForFile(App.getInstance(), "com.color.swipe.jalsario.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Intent createShareIntent(Uri uri, String app) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant travels with the intent, so the receiving app can open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(uri.toString().endsWith("mp4") ? "video/*" : "image/*");
        // A non-null package narrows the send to one app; shareUri still wraps the intent in a
        // chooser.
        if (app != null)
            intent.setPackage(app);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
        return intent;
    }

    /**
     * Writes the bitmap as a PNG into the gallery and shows the toast only if no branch returned
     * early.
     */
    public static void saveBitmapToGallery(Bitmap bitmap) {
        File tempFile = null;
        try {
            File myDir;
            // From API 29 the image goes through MediaStore with RELATIVE_PATH, so no direct file
            // path is built.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = App.getInstance().getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, LevelFileStore.createFileName(".png"));
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "images");

                // insert creates the gallery row, and openOutputStream then receives the PNG
                // bytes. An IOException here jumps to the outer catch, so no toast is shown.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                OutputStream fos = resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } else {
                // Before API 29, Pictures/images is built directly on external storage and created
                // if absent.
                myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images");
                if (!myDir.exists())
                    myDir.mkdirs();

                File file = new File(myDir, LevelFileStore.createFileName(".png"));
                try {
                    // A failure to create the empty target is only logged; the later
                    // FileOutputStream opens the file again anyway.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bitmap is encoded first into the same temp image.png that saveTempBitmap
                // uses, and then copied to the gallery file.
                File tempDir = LevelFileStore.getTempDirectory();
                try {
                    tempDir.mkdirs();

                    tempFile = new File(tempDir, "image.png");
                    if (tempFile.exists())
                        tempFile.delete();
                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // Copies the whole temp file over channels; returning on failure keeps the toast
                // from showing.
                try (FileChannel out = new FileOutputStream(file).getChannel()) {
                    try (FileChannel in = new FileInputStream(tempFile).getChannel()) {
                        in.transferTo(0, in.size(), out);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Asks the media scanner to index the new file so gallery apps list it.
                App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
            }
        } catch (IOException e) {
            // nothing was saved, so no completion message
            return;
        }
        Toast.makeText(App.getInstance(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies an existing image or video into the gallery. A null file, or an extension that maps
     * to no MIME type, returns silently.
     */
    public static void saveFileToGallery(File file) {
        if (file == null)
            return;

        // The extension is read from the absolute path: a path ending in level.mp4 gives mp4 and
        // then video/mp4. A path without a known extension leaves the MIME type null and returns.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null)
            return;

        File myDir;
        // Any MIME type starting with image goes to Pictures and the Images collection. Every
        // other type goes to Movies and the Video collection.
        String env = mimeType.startsWith("image") ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
        Uri contentUri = mimeType.startsWith("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try {
            File targetFile = null;
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = App.getInstance().getContentResolver();
                ContentValues contentValues = new ContentValues();
                // The new name keeps .png only when the source name ends in .png; every other
                // source is named .mp4.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, LevelFileStore.createFileName(file.getName().endsWith(".png") ? ".png" : ".mp4"));
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, env + File.separator + "images");

                Uri imageUri = resolver.insert(contentUri, contentValues);
                OutputStream out = resolver.openOutputStream(imageUri);
                // The channel copy runs only when the resolver returns a FileOutputStream. For
                // other stream types this branch writes nothing and execution continues to the
                // toast.
                if (out instanceof FileOutputStream) {
                    try (FileChannel fc = ((FileOutputStream) out).getChannel();
                         FileChannel in = new FileInputStream(file).getChannel()) {
                        in.transferTo(0, in.size(), fc);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else {
                myDir = new File(Environment.getExternalStoragePublicDirectory(env), "images");
                if (!myDir.exists())
                    myDir.mkdirs();

                // Mirrors the API 29 naming rule: .png sources keep .png, everything else gets
                // .mp4.
                targetFile = new File(myDir, LevelFileStore.createFileName(file.getName().endsWith(".png") ? ".png" : ".mp4"));
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try (FileChannel out = new FileOutputStream(targetFile).getChannel()) {
                    try (FileChannel in = new FileInputStream(file).getChannel()) {
                        in.transferTo(0, in.size(), out);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Registers the copied file with the media scanner so it appears in the gallery.
                App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(targetFile)));
            }
        } catch (IOException e) {
            // nothing was saved, so no completion message
            return;
        }
        Toast.makeText(App.getInstance(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares through the temp PNG; if writing it failed, no chooser opens.
     */
    public static void shareBitmap(Context context, Bitmap bitmap) {
        Uri uri = saveTempBitmap(bitmap);
        if (uri != null) {
            shareUri(context, uri, null);
        }
    }

    /**
     * A null app lets the chooser list every app that handles the type. The chooser title is null,
     * so the system default title is shown.
     */
    public static void shareUri(Context context, Uri uri, String app) {
        if (uri != null) {
            context.startActivity(Intent.createChooser(createShareIntent(uri, app), null));
        }
    }
}
