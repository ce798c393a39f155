// Stand-in for the ad mediation SDK's AdUtils: this stand-in has no rewarded videos to offer.
package com.ads.sdk;

import android.content.Context;

public class AdUtils {
    public static boolean canShowRewardedVideo(Context context) {
        return false;
    }
}
