// Stand-in for the ad mediation SDK's counter of shown rewarded videos, kept in memory.
package com.ads.sdk;

public class AdCounter {
    private static final AdCounter INSTANCE = new AdCounter();

    private int rewardedVideoCount;

    public static AdCounter getInstance() {
        return INSTANCE;
    }

    public int getRewardedVideoCount() {
        return rewardedVideoCount;
    }

    public void setRewardedVideoCount(int count) {
        rewardedVideoCount = count;
    }
}
