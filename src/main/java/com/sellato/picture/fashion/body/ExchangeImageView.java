/*
 * Image view that uses the shared TouchListener. The public init records a slot index and a
 * callback. showPopup reports that index, then opens an ImagePopup near the touch point; the popup
 * is built on first use and reused after that.
 */
package com.sellato.picture.fashion.body;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.sellato.picture.fashion.ear.OnIndexSelectedListener;
import com.sellato.picture.fashion.ear.liener.TouchListener;
import com.hnnmsl.picture.fashion.R;

/**
 * Image slot that opens an ImagePopup at a touch point. init must run before showPopup so the
 * popup gets the activity and the listener gets the position.
 */
public class ExchangeImageView extends AppCompatImageView {

    /**
     * Built on the first showPopup, so it keeps whatever activity init had set before that first
     * call.
     */
    ImagePopup popup;

    int position;
    Context context;
    Resources resources;
    Activity activity;
    OnIndexSelectedListener callback;

    public ExchangeImageView(Context context) {
        super(context);
        init();
    }

    public ExchangeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExchangeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. The public init overload below is separate, and the owner must
     * call it itself.
     */
    private final void init() {
        setOnTouchListener(new TouchListener());

        context = getContext();
        resources = getResources();

        // CENTER keeps the image at its own size, centered and cropped rather than scaled.
        setScaleType(ScaleType.CENTER);
    }

    public void init(
        Activity activity,
        int pos,
        OnIndexSelectedListener callback
    ) {
        this.activity = activity;
        this.position = pos;
        this.callback = callback;
    }

    public void showPopup(float x, float y) {
        // The callback fires before the popup opens, so the owner already knows which slot is
        // active when an option is picked.
        if (callback != null) callback.onIndexSelected(position);
        if (popup == null) popup = new ImagePopup(activity, context, this);
        // Half the popup size is computed in integer arithmetic first. With x at 300 and a 201 px
        // size, 201 / 2 is 100, so the popup's left edge lands at 200.
        popup.showAtLocation(
            this,
            Gravity.NO_GRAVITY,
            (int) (x - resources.getDimensionPixelSize(R.dimen.pop_view_size) / 2),
            (int) y
        );
    }
}
