/*
 * Centered 16 sp text sticker with the shared touch listener and sticker background. As a
 * PopupAnchor, its showAt opens a RemoveStickerPopup above the touch point; the popup is built on
 * first use and reused after that.
 */
package com.sellato.picture.fashion.body;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.sellato.picture.fashion.ear.PopupAnchor;
import com.sellato.picture.fashion.ear.liener.TouchListener;
import com.hnnmsl.picture.fashion.R;

public class StickerTextView extends AppCompatTextView implements PopupAnchor {

    Context context;
    Resources resources;
    RemoveStickerPopup popup;

    public StickerTextView(Context context) {
        super(context);
        init();
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private final void init() {
        setOnTouchListener(new TouchListener());

        context = getContext();
        resources = getResources();

        setBackgroundResource(R.drawable.sticker_back);

        setGravity(Gravity.CENTER);
        setTextSize(16);
    }

    @Override
    public void showAt(float x, float y) {
        // The removal popup never reads its activity, so null is passed here.
        if (popup == null) popup = new RemoveStickerPopup(null, context, this);
        // For example, with x at 300, a 200 px popup size and a 20 px triangle height, the popup's
        // left edge sits at 200 and its top sits 20 px above y.
        popup.showAtLocation(
            this,
            Gravity.NO_GRAVITY,
            (int) (x - resources.getDimensionPixelSize(R.dimen.pop_view_size) / 2),
            (int) y - resources.getDimensionPixelSize(R.dimen.pop_triangle_view_height)
        );
    }
}
