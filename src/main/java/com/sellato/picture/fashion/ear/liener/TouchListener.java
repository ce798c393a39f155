/*
 * Tells a drag from a tap for one view at a time. It uses raw screen coordinates so that moving
 * the view does not shift the reference point. ACTION_DOWN stores the start point and translation
 * in the fields, ACTION_MOVE latches dragging once the finger passes the touch slop, and ACTION_UP
 * opens a popup only if no drag happened. The fields therefore carry state from a gesture's down
 * to its up.
 */
package com.sellato.picture.fashion.ear.liener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sellato.picture.fashion.body.ExchangeImageView;
import com.sellato.picture.fashion.ear.PopupAnchor;

/**
 * A drag moves the touched view by its translation. A tap opens the view's popup at the touch
 * point on the screen.
 */
public class TouchListener implements View.OnTouchListener {

    float downX, downY;
    float startTranslationX, startTranslationY;
    boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // These are computed for every action; on ACTION_DOWN they still measure from the previous
        // gesture's start and are not used.
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = v.getTranslationX();
                startTranslationY = v.getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movements within the touch slop still count as a tap.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    // Once set, dragging stays on until the next ACTION_DOWN, so returning near
                    // the start point still moves the view instead of tapping it.
                    dragging = true;
                }
                if (dragging) {
                    // Example: translation is 0 at down, down is at (100, 100) and the move
                    // reaches (130, 140); with a slop under 50 px the view goes to translation
                    // (30, 40).
                    v.setTranslationX(startTranslationX + dx);
                    v.setTranslationY(startTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // ExchangeImageView is checked first, so a view that is both gets showPopup,
                    // not showAt; a view of neither type ignores the tap.
                    if (v instanceof ExchangeImageView) {
                        ((ExchangeImageView) v).showPopup(event.getRawX(), event.getRawY());
                    } else if (v instanceof PopupAnchor) {
                        ((PopupAnchor) v).showAt(event.getRawX(), event.getRawY());
                    }
                }
                break;
        }
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }
}
