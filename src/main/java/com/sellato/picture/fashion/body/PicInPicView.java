/*
 * Draws a square composite of three bitmaps: a base image, a frame and an overlay. Each becomes a
 * shader, the shaders are combined into one paint, and onDraw fills the whole view with that
 * paint. refreshShader rebuilds the paint whenever a bitmap is set or the view is measured.
 * Detaching recycles all three bitmaps.
 */
package com.sellato.picture.fashion.body;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class PicInPicView extends View {

    Bitmap baseBitmap;
    Bitmap overlayBitmap;
    Bitmap frameBitmap;

    /**
     * Set on the first onMeasure; before that, onDraw paints nothing.
     */
    boolean measured;

    int viewWidth;
    int viewHeight;

    Paint paint;

    DisplayMetrics displayMetrics;

    public PicInPicView(Context context) {
        super(context);
        // Software rendering is used because hardware acceleration does not draw every
        // ComposeShader combination on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With no shader set, this white fills the view, and that is what shows until all three
        // bitmaps are present.
        paint.setColor(Color.WHITE);
        displayMetrics = getResources().getDisplayMetrics();
    }

    public PicInPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        displayMetrics = getResources().getDisplayMetrics();
    }

    public PicInPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        displayMetrics = getResources().getDisplayMetrics();
    }

    public final void setBitmaps(Bitmap baseBitmap, Bitmap overlayBitmap) {
        this.baseBitmap = baseBitmap;
        this.overlayBitmap = overlayBitmap;
        this.refreshShader();
    }

    /**
     * Nothing happens until all three bitmaps are set, so setBitmaps and setFrameBitmap may come
     * in any order. The matrices read viewWidth and viewHeight, which stay 0 until the first
     * onMeasure; onMeasure builds the shader again with the measured size.
     */
    private final void refreshShader() {
        if (overlayBitmap != null && baseBitmap != null && frameBitmap != null) {

            // Base and overlay are stretched to the view, possibly by different factors on each
            // axis. Only the frame keeps its aspect ratio, through createFitMatrix.
            BitmapShader baseShader = new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            baseShader.setLocalMatrix(createScaleMatrix(baseBitmap.getWidth(), baseBitmap.getHeight()));

            BitmapShader frameNegativeShader = new BitmapShader(frameBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            frameNegativeShader.setLocalMatrix(createFitMatrix(frameBitmap.getWidth(), frameBitmap.getHeight()));

            BitmapShader overlayShader = new BitmapShader(overlayBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            overlayShader.setLocalMatrix(createScaleMatrix(overlayBitmap.getWidth(), overlayBitmap.getHeight()));

            // XOR keeps the base where the frame is transparent and the frame where the base is
            // transparent, and clears pixels that are opaque in both. The overlay is then drawn
            // over that result with SRC_OVER.
            ComposeShader face = new ComposeShader(frameNegativeShader, baseShader, PorterDuff.Mode.XOR);
            ComposeShader composeShader = new ComposeShader(face, overlayShader, PorterDuff.Mode.SRC_OVER);

            paint.setShader(composeShader);

            // postInvalidate can be called from any thread.
            postInvalidate();
        }
    }

    public final void setFrameBitmap(Bitmap frameBitmap) {
        this.frameBitmap = frameBitmap;
        refreshShader();
    }

    private final Matrix createScaleMatrix(int bitmapWidth, int bitmapHeight) {
        Matrix matrix = new Matrix();
        // For example, a 1080 px square view and a 540 x 720 bitmap give scales of 2.0 and 1.5.
        matrix.setScale(1.0f * viewWidth / bitmapWidth, 1.0f * viewHeight / bitmapHeight);
        return matrix;
    }

    // Scales the frame to cover the view and centers it
    private final Matrix createFitMatrix(final int frameWidth, final int frameHeight) {
        int bw = viewWidth;
        int bh = viewHeight;
        Matrix m = new Matrix();
        float scale;
        float dx = 0, dy = 0;
        // Compares aspect ratios by cross-multiplying. For a 1080 x 1080 view and an 800 x 600
        // frame, 864000 > 648000, so scale is 1080 / 600 = 1.8 and dx is (1080 - 1440) / 2 = -180,
        // which crops 180 px from each side.
        if (frameWidth * bh > bw * frameHeight) {
            scale = bh / (float) frameHeight;
            dx = (bw - frameWidth * scale) * 0.5f;
        } else {
            scale = bw / (float) frameWidth;
            dy = (bh - frameHeight * scale) * 0.5f;
        }
        m.setScale(scale, scale);
        m.postTranslate(Math.round(dx), Math.round(dy));
        return m;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measured = true;
        // The size comes from the screen width rather than the measure specs, and the height is
        // set equal to it. The shaders therefore assume a square of screen width even if the
        // laid-out view is a different size.
        viewWidth = displayMetrics.widthPixels;
        viewHeight = viewWidth;
        refreshShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            float totalWidth = getWidth();
            float totalHeight = getHeight();
            // The rect covers the laid-out size. Beyond the screen-width square, the clamped
            // shaders repeat their edge pixels.
            canvas.drawRect(0, 0, totalWidth, totalHeight, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The recycled bitmaps stay referenced. After reattaching, fresh bitmaps must be passed in
        // before the view is measured, as onMeasure rebuilds the shader.
        super.onDetachedFromWindow();
        try {
            // Failures while recycling are printed and ignored, so detaching still completes.
            if (frameBitmap != null) frameBitmap.recycle();
            if (overlayBitmap != null) overlayBitmap.recycle();
            if (baseBitmap != null) baseBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
