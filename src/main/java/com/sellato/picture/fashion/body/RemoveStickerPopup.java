/*
 * Popup with a single remove option. Clicking it dismisses the popup and detaches the anchor view
 * from its parent group.
 */
package com.sellato.picture.fashion.body;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hnnmsl.picture.fashion.R;

public class RemoveStickerPopup extends BasePopup {

    public RemoveStickerPopup(
        Activity activity,
        Context context,
        View anchorView
    ) {
        super(activity, context, anchorView, R.layout.view_remove_sticker_pop);
        findView(R.id.remove_sticker).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.remove_sticker) {
            dismiss();
            if (anchorView != null) {
                ViewGroup parentView = (ViewGroup) anchorView.getParent();
                // A view that was already removed has no parent, so a second removal is skipped.
                if (parentView != null) parentView.removeView(anchorView);
            }
        }
    }
}
