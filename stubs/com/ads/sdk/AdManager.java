// Stand-in for the ad mediation SDK's AdManager (an ad service, not rebuilt here): it counts the
// ad units the app registers, and initialize turns ads on for AdSettings.isAdEnabled.
package com.ads.sdk;

import android.content.Context;
import android.util.Log;

public class AdManager {
    private final int unitCount;

    private AdManager(int unitCount) {
        this.unitCount = unitCount;
    }

    public void initialize() {
        AdSettings.getInstance().enabled = true;
        Log.i("AdManager", "initialized with " + unitCount + " ad units");
    }

    public static class Builder {
        private int unitCount;

        public Builder with(Context context, boolean testMode) {
            return this;
        }

        public Builder addAdUnit(AdNetwork network, AdFormat format, AdSize size, int priority, String[] ids) {
            unitCount++;
            return this;
        }

        public Builder setTestDeviceId(String id) {
            return this;
        }

        public Builder setApiKey(String key) {
            return this;
        }

        public AdManager build() {
            return new AdManager(unitCount);
        }
    }
}
