/*
 * Static helpers that start activities outside this app; share sends plain text and wraps the
 * intent in a system chooser titled with the share string.
 */
package com.sellato.picture.fashion.util;

import android.app.Activity;
import android.content.Intent;

import com.hnnmsl.picture.fashion.R;

/**
 * Starts the screens that lead out of the app.
 */
public class ActivityNavigator {

    /**
     * Offers the app's name to any app that takes a text.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
