/*
 * Callback carrying one int slot index; no range is enforced here.
 */
package com.sellato.picture.fashion.ear;

/**
 * Told the index of the image slot that the user touched.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
