/*
 * Starts the gallery pick and, when its answer returns, resolves the uri to a file path: file uris
 * directly, and content uris through a MediaStore query of the DATA column.
 */
package com.sellato.picture.fashion.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks an image from the gallery and turns the answer into a file path.
 */
public class FileHelper {

    public static void chooseImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The editors take the picked image in onActivityResult under request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * The path of a file:// uri, or the file a content:// uri stands for; null if neither.
     */
    public static String getPath(Context context, Uri uri) {
        // uri must not be null, since getScheme is called on it; the scheme decides the branch.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // A null cursor or an empty result falls through to null.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // The cursor is closed in finally, so also after the return above has chosen
                    // its value.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
