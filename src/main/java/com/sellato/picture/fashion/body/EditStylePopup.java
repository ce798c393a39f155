/*
 * Full-width popup whose hue, brightness and saturation bars filter the anchor image. The first
 * drag captures the anchor's current bitmap. Each release rebuilds the matrix for the bar that
 * moved, combines all three, and writes a freshly filtered copy of the captured bitmap back into
 * the anchor. setBitmap resets the capture and the bars when a new picture is chosen.
 */
package com.sellato.picture.fashion.body;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sellato.picture.fashion.ear.ProgressChangeListener;
import com.sellato.picture.fashion.util.ColorFilters;
import com.hnnmsl.picture.fashion.R;

public class EditStylePopup extends BasePopup {

    SeekBar hueSeekBar, lumSeekBar, saturationSeekBar;

    ColorMatrix hueMatrix, saturationMatrix, lumMatrix;

    /**
     * Unfiltered source, kept from the first drag so that each release filters the original rather
     * than the previous result, and effects do not stack.
     */
    Bitmap image;

    public EditStylePopup(
        Activity activity,
        Context context,
        View anchorView
    ) {
        super(activity, context, anchorView, R.layout.view_image_edit_style_pop, RelativeLayout.LayoutParams.MATCH_PARENT);
        hueSeekBar = findView(R.id.hueSeekBar);
        hueSeekBar.setOnSeekBarChangeListener(seekBarListener);

        lumSeekBar = findView(R.id.lumSeekBar);
        lumSeekBar.setOnSeekBarChangeListener(seekBarListener);

        saturationSeekBar = findView(R.id.saturationSeekBar);
        saturationSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the bars.
     */
    ProgressChangeListener seekBarListener = new ProgressChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            super.onStartTrackingTouch(seekBar);
            // Captured only while image is null. setBitmap(null) clears it, so the next drag picks
            // up the newly chosen picture.
            if (anchorView != null  && image == null)
                image = ColorFilters.getBitmap((ImageView) anchorView);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);
            int id = seekBar.getId();
            // Hue takes the raw progress, while the other two are divided by 100. The neutral
            // progress of 100 set in setBitmap therefore gives 1.0, and a progress of 150 gives
            // 1.5.
            if (id == R.id.hueSeekBar) hueMatrix = ColorFilters.createHueMatrix(seekBar.getProgress());
            else if (id == R.id.lumSeekBar) lumMatrix = ColorFilters.createLumMatrix(seekBar.getProgress() / 100f);
            else if (id == R.id.saturationSeekBar) saturationMatrix = ColorFilters.createSaturationMatrix(seekBar.getProgress() / 100f);

            // Matrices for bars not released since the last reset are still null at this point.
            final Bitmap bitmap = ColorFilters.applyColorMatrix(
                image,
                ColorFilters.combine(
                    hueMatrix,
                    saturationMatrix,
                    lumMatrix
                )
            );

            if (anchorView != null) ((ImageView) anchorView).setImageBitmap(bitmap);
        }
    };

    /**
     * Moves the bars back to neutral and drops the stored matrices, so the next release applies
     * only the bars as they stand.
     */
    public void setBitmap(Bitmap bitmap) {
        image = bitmap;
        hueMatrix = saturationMatrix = lumMatrix = null;
        hueSeekBar.setProgress(0);
        lumSeekBar.setProgress(100);
        saturationSeekBar.setProgress(100);
    }
}
