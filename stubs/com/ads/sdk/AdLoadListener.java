// Stand-in for the ad mediation SDK's load listener: an empty body to override.
package com.ads.sdk;

public class AdLoadListener {
    public void onLoaded(AdNetwork network, AdFormat format, Object ad, Object... extras) {
    }
}
