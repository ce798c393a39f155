/*
 * Full-width popup holding a circular colour picker. show remembers the view it opens for, and
 * each colour the picker reports is painted straight onto that view's background.
 */
package com.sellato.picture.fashion.body;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mata1.simpledroidcolorpicker.interfaces.OnColorChangedListener;
import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.hnnmsl.picture.fashion.R;

public class BackColorPopup extends BasePopup {

    CircleColorPicker colorPicker;

    public BackColorPopup(
        Activity activity,
        Context context
    ) {
        // No anchor is known yet, so null is passed and the listener below does nothing until show
        // supplies one.
        super(activity, context, null, R.layout.view_back_pop, RelativeLayout.LayoutParams.MATCH_PARENT);

        colorPicker = findView(R.id.backColorPicker);

        colorPicker.setColor(Color.parseColor("#aaaaaa"));
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {
                if (anchorView != null) anchorView.setBackgroundColor(color);
            }
        });
    }

    public void show(View anchorView) {
        if (anchorView != null) {
            // A null view keeps the previous anchor and shows nothing. A new view replaces the old
            // one, so later colour changes reach only the most recent view.
            this.anchorView = anchorView;
            showAtLocation(
                anchorView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0,
                0
            );
        }
    }
}
