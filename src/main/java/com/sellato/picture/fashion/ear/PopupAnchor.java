/*
 * TouchListener calls showAt with raw screen coordinates after a tap.
 */
package com.sellato.picture.fashion.ear;

/**
 * A view that opens its popup at a point on the screen.
 */
public interface PopupAnchor {
    void showAt(float x, float y);
}
