// Stand-in for the ad mediation SDK's settings: ads are on once an AdManager is initialized.
package com.ads.sdk;

public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    boolean enabled;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public static boolean isAdEnabled() {
        return INSTANCE.enabled;
    }

    public int getRewardedVideoLimit() {
        return 3;
    }
}
