/*
 * Builds ColorMatrix values and applies them. Callers create hue, luminance and saturation
 * matrices, merge them with combine, and draw a source bitmap through the result with
 * applyColorMatrix, which leaves the source untouched and returns a new bitmap. getBitmap supplies
 * that source from an ImageView.
 */
package com.sellato.picture.fashion.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Colour matrices for hue, luminance and saturation, and their use on a bitmap.
 */
public class ColorFilters {

    /**
     * The bitmap an ImageView shows, or null when it shows none.
     */
    public static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Rotates the hue by the given degrees while keeping the luminance.
     */
    public static ColorMatrix createHueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // The weights sum to 1.0. At 0 degrees cos is 1 and sin is 0, so the first row becomes lr
        // + (1 - lr) = 1, lg - lg = 0 and lb - lb = 0, and likewise for the other rows: the
        // identity matrix.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
            lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
            lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
            lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
            0, 0, 0, 1, 0
        });
    }

    /**
     * Scales red, green and blue alike: 1 keeps the picture, 0 makes it black.
     */
    public static ColorMatrix createLumMatrix(float scale) {
        ColorMatrix matrix = new ColorMatrix();
        // An alpha scale of 1 keeps transparency; a scale of 0.5 maps a red of 200 to 100.
        matrix.setScale(scale, scale, scale, 1);
        return matrix;
    }

    /**
     * 1 keeps the picture, 0 makes it grey.
     */
    public static ColorMatrix createSaturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /**
     * Applies the matrices in order; null ones are skipped.
     */
    public static ColorMatrix combine(ColorMatrix... matrices) {
        // Starts from the identity, so no matrices, or only nulls, give an unchanged picture.
        ColorMatrix result = new ColorMatrix();
        for (ColorMatrix matrix : matrices) {
            // postConcat applies each matrix after those before it: combine(hue, sat) rotates the
            // hue first, then desaturates.
            if (matrix != null) result.postConcat(matrix);
        }
        return result;
    }

    /**
     * A new bitmap of the source drawn through the matrix, or null without a source.
     */
    public static Bitmap applyColorMatrix(Bitmap source, ColorMatrix matrix) {
        if (source == null) return null;
        // The result is always ARGB_8888 at the source's size, whatever the source's config.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
