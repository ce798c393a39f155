/*
 * Tests two helpers outside any screen. FileHelper.getPath is checked against a fake gallery
 * content provider and against plain file and web URIs. ColorFilters' matrices are checked by
 * applying each to a single pixel, so the exact filtered colour can be compared.
 */
package com.sellato.picture.fashion;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.sellato.picture.fashion.util.ColorFilters;
import com.sellato.picture.fashion.util.FileHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilRulesTest extends AppTestBase {

    /**
     * A gallery that answers every query with one picture at /pictures/photo.jpg.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the platform the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The only column is MediaStore's DATA column, which getPath is expected to read for
            // content URIs.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/pictures/photo.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void getPathReadsFileAndContentUris() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Context context = RuntimeEnvironment.getApplication();
        // Any content URI on that authority gives the single row's path, whatever the id at the
        // end.
        assertEquals("/pictures/photo.jpg", FileHelper.getPath(context, Uri.parse("content://gallery/images/7")));
        assertEquals("/cache/a.png", FileHelper.getPath(context, Uri.parse("file:///cache/a.png")));
        // A scheme other than content or file gives null.
        assertNull(FileHelper.getPath(context, Uri.parse("http://example.invalid/a.png")));
    }

    private static int filter(int color, ColorMatrix matrix) {
        // A one-pixel bitmap filled with the colour, so the result is just that colour filtered.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(color);
        return ColorFilters.applyColorMatrix(pixel, matrix).getPixel(0, 0);
    }

    @Test
    public void colourMatricesRotateHueScaleLuminanceAndSkipNull() {
        int rotated = filter(Color.RED, ColorFilters.createHueMatrix(120));
        // Rotating the hue by 120 moves pure red to green; the loose bounds allow for rounding in
        // the matrix.
        assertTrue(Color.green(rotated) > 80 && Color.red(rotated) < 10 && Color.blue(rotated) < 10);
        // A zero rotation must give red back exactly.
        assertEquals(Color.RED, filter(Color.RED, ColorFilters.createHueMatrix(0)));
        // combine must skip the null matrices and leave only the luminance scaling by 0.5, so
        // (200, 100, 50) becomes (100, 50, 25).
        int half = filter(Color.rgb(200, 100, 50), ColorFilters.combine(null, ColorFilters.createLumMatrix(0.5f), null));
        assertEquals(Color.rgb(100, 50, 25), half);
    }
}
