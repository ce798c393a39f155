/*
 * A SeekBar.OnSeekBarChangeListener whose callbacks are all empty, so a subclass that overrides
 * only onProgressChanged, for instance, still meets the whole interface.
 */
package com.sellato.picture.fashion.ear;

import android.widget.SeekBar;

/**
 * SeekBar listener with empty bodies, so that callers override only what they need.
 */
public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
