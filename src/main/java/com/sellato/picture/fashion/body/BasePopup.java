/*
 * Shared base for the app's popups. A constructor creates a focusable window with no content. init
 * then inflates the given layout and stores the activity, context and anchor for subclasses, which
 * find their widgets with findView and handle clicks by overriding onClick.
 */
package com.sellato.picture.fashion.body;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class BasePopup extends PopupWindow implements View.OnClickListener {

    protected Context context;
    protected Activity activity;
    protected View contentView;
    protected View anchorView;

    protected LayoutInflater inflater;

    public <T extends View> T findView(int id) {
        // The return type is inferred from the assignment, so a wrong target type fails with a
        // ClassCastException only at the caller. An unknown id yields null.
        return contentView.findViewById(id);
    }

    public BasePopup(
        Activity activity,
        Context context,
        View anchorView,
        int contentViewId
    ) {
        // Content starts out null and is filled in by init. Passing true makes the window
        // focusable.
        super(null, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        init(
            activity,
            context,
            anchorView,
            contentViewId
        );
    }

    public BasePopup(
        Activity activity,
        Context context,
        View anchorView,
        int contentViewId,
        int width
    ) {
        super(null, width, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        init(
            activity,
            context,
            anchorView,
            contentViewId
        );
    }

    private final void init(
        Activity activity,
        Context context,
        View anchorView,
        int contentViewId
    ) {
        this.context = context;
        this.activity = activity;
        this.anchorView = anchorView;

        this.inflater = LayoutInflater.from(context);
        // A null root means the layout's own root layout parameters are not applied. The window
        // size comes from the constructor instead.
        this.contentView = inflater.inflate(contentViewId, null);
        setContentView(contentView);

        setOutsideTouchable(true);
        // An empty ColorDrawable gives a transparent but non-null background, which older platform
        // versions need before a touch outside dismisses the popup.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Does nothing here; subclasses call super first and then handle their own view ids.
     */
    @Override
    public void onClick(View v) {

    }

}
