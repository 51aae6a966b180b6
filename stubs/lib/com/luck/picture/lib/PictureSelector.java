// Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector 2.x, not served by any registry).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures through the system picker (ACTION_GET_CONTENT) and turns its answer into
 * LocalMedia with local file paths: a file:// uri is used as is, a content:// uri is copied
 * into the cache directory.
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    /** The application, kept to resolve content uris in obtainMultipleResult. */
    private static Context appContext;

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return activity.get();
    }

    /** The picked files of a picker result (empty when there are none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // This reads uris from the clip data or the data uri, not from the selection extra that
        // PictureSelector's own activity puts in its result, so only answers from the system
        // picker yield items.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(toLocalPath(uris.get(i), i));
            result.add(media);
        }
        return result;
    }

    private static String toLocalPath(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) && appContext != null) {
            try {
                return copyToCache(appContext, uri, index).getAbsolutePath();
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot copy " + uri, e);
            }
        }
        // Not resolvable to a file: keep the uri itself (image loaders still read it).
        return uri.toString();
    }

    private static File copyToCache(Context context, Uri uri, int index) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = displayName(resolver, uri);
        if (name == null || name.isEmpty()) {
            name = "picked.jpg";
        }
        // Each call copies again under a new name made of the time, the index and the display name
        // with slashes replaced, so reading the same result twice leaves two files in the cache.
        // PictureSelector itself hands back paths without copying.
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name.replace('/', '_'));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // No name to be had: the caller picks one.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
