/*
 * Wrap-content popup offering three actions for an image slot: choose a new image, adjust its
 * colours, or colour the slot's parent. Every click dismisses this popup first, then starts the
 * file chooser or opens an EditStylePopup or BackColorPopup, each built on first use and then kept
 * for reuse.
 */
package com.sellato.picture.fashion.body;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.sellato.picture.fashion.util.ColorFilters;
import com.sellato.picture.fashion.util.FileHelper;
import com.hnnmsl.picture.fashion.R;

public class ImagePopup extends BasePopup {

    EditStylePopup editStylePopup;
    BackColorPopup backColorPopup;

    public ImagePopup(
        Activity activity,
        Context context,
        View anchorView
    ) {
        super(activity, context, anchorView, R.layout.view_image_pop);
        findView(R.id.choose_image).setOnClickListener(this);
        findView(R.id.edit_style).setOnClickListener(this);
        findView(R.id.back_color).setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        // Checked on every show, so the colour option is hidden whenever the image view yields no
        // bitmap.
        findView(R.id.edit_style).setVisibility(ColorFilters.getBitmap((ImageView) parent) == null ? View.GONE : View.VISIBLE);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.dismiss();
        int viewId = v.getId();
        if (viewId == R.id.choose_image) {
            try {
                FileHelper.chooseImage(activity);
                // Reached only if chooseImage does not throw. It resets the edit popup's bars and
                // captured bitmap, so the next drag starts from the new picture.
                if (editStylePopup != null) editStylePopup.setBitmap(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.edit_style) {
            if (editStylePopup == null)
                editStylePopup = new EditStylePopup(activity, context, anchorView);
            editStylePopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (viewId == R.id.back_color) {
            if (backColorPopup == null) backColorPopup = new BackColorPopup(activity, context);
            // Colours the slot's parent, not the image itself. The parent must be a View or this
            // cast fails.
            backColorPopup.show((View) anchorView.getParent());
        }
    }
}
