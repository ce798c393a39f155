// Stand-in for the ad mediation SDK's tracker: it writes each event to the log.
package com.ads.sdk;

import android.util.Log;

public class AdTracker {
    public static void trackShown(String placementId, AdNetwork network, AdFormat format) {
        Log.i("AdTracker", "shown " + placementId + " " + network + " " + format);
    }

    public static void trackClicked(String placementId, AdNetwork network, AdFormat format) {
        Log.i("AdTracker", "clicked " + placementId + " " + network + " " + format);
    }
}
