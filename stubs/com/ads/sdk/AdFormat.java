// Stand-in for the ad mediation SDK's AdFormat: the values this app names.
package com.ads.sdk;

public enum AdFormat {
    BANNER, INTERSTITIAL, NATIVE, REWARDEDVIDEO
}
