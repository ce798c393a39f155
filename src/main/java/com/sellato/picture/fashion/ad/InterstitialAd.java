package com.sellato.picture.fashion.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ads.sdk.AdCounter;
import com.ads.sdk.AdFormat;
import com.ads.sdk.AdNetwork;
import com.ads.sdk.AdRule;
import com.ads.sdk.AdSettings;
import com.ads.sdk.AdShowListener;
import com.ads.sdk.AdSize;
import com.ads.sdk.AdTracker;
import com.ads.sdk.AdUnit;
import com.ads.sdk.AdUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Preloads an interstitial when constructed. openActivity shows it before opening the next activity, and
 * the target is opened whether or not an ad appears.
 */
public class InterstitialAd {
    WeakReference<Activity> activityRef = null;
    AdUnit ad = null;
    String placementId = "";

    public InterstitialAd(Activity activity, String placementId, boolean auto) {
        // With an empty id or null activity nothing is stored and activityRef stays null. openActivity
        // dereferences it, so it must not be called on such an instance.
        if(TextUtils.isEmpty(placementId) || activity == null){
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        this.placementId = placementId;
        // When auto is false, or ads are disabled, no ad is loaded and openActivity goes straight to the
        // target.
        if(auto && AdSettings.isAdEnabled()) {
            AdRule.Builder builder = null;
            // Draws 0 to 59 (60%) restrict serving to AdMob and MoPub. The rewarded check below
            // seeds with time + 2 so its draw differs from this one within the same millisecond.
            if(new Random(System.currentTimeMillis()).nextInt(100) < 60) {
                builder = new AdRule.Builder().setFormats(AdFormat.INTERSTITIAL).setSize(AdSize.FULLSCREEN).setNetworks(AdNetwork.ADMOB, AdNetwork.MOPUB);
            } else {
                builder = new AdRule.Builder().setFormats(AdFormat.INTERSTITIAL).setSize(AdSize.FULLSCREEN);
            }

            // Sometimes also allow a rewarded video, as long as the shown count is below the configured limit
            if(AdUtils.canShowRewardedVideo(activity) && new Random(System.currentTimeMillis() + 2).nextInt(100) < 50 &&
                    AdCounter.getInstance().getRewardedVideoCount() < AdSettings.getInstance().getRewardedVideoLimit()) {
                builder.setFormats(AdFormat.INTERSTITIAL, AdFormat.REWARDEDVIDEO);
            }
            ad = new AdUnit.Builder().setPlacementId(placementId).setRule(builder.build()).build();
            if(ad != null) {
                // No load listener is given. openActivity checks isLoaded at call time instead.
                ad.load(activity, null);
            }
        }
    }

    public InterstitialAd(Activity activity, String placementId) {
        this(activity, placementId, true);
    }

    public void openActivity(Class<? extends Activity> target, boolean isFinishCurrent) {
        final Activity activity = activityRef.get();
        // If the ad has not loaded yet, or the activity is gone or finishing, the ad is skipped
        // and navigation happens at once.
        if(ad != null && ad.isLoaded() && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            ad.show(null, new AdShowListener() {
                @Override
                public void onShown(AdNetwork adNetwork, AdFormat adFormat, String placementId, Object... objects) {
                    AdTracker.trackShown(InterstitialAd.this.placementId, adNetwork, adFormat);
                    // This count is what the constructor compares with the rewarded video limit,
                    // so it caps later rewarded offers.
                    if(AdFormat.REWARDEDVIDEO.equals(adFormat)) {
                        AdCounter db = AdCounter.getInstance();
                        db.setRewardedVideoCount(db.getRewardedVideoCount() + 1);
                    }
                }

                @Override
                public void onClicked(AdNetwork network, AdFormat format, String placementId, Object... objects) {
                    AdTracker.trackClicked(InterstitialAd.this.placementId, network, format);
                }

                @Override
                public void onClosed(AdNetwork adNetwork, AdFormat adFormat, String placementId, Object... objects) {
                    // With an ad shown, navigation waits until the ad is closed.
                    startTarget(activity, target, isFinishCurrent);
                }
            });
        } else {
            startTarget(activity, target, isFinishCurrent);
        }
    }

    private void startTarget(Activity activity, Class<? extends Activity> target, boolean isFinishCurrent) {
        startTarget(activity, target, null, isFinishCurrent);
    }

    private void startTarget(Activity activity, Class<? extends Activity> target, Bundle bundle, boolean isFinishCurrent) {
        Intent i = new Intent(activity, target);
        if(bundle != null) {
            i.putExtras(bundle);
        }

        startIntent(activity, i, isFinishCurrent);
    }

    private void startIntent(Activity activity, Intent intent, boolean isFinishCurrent) {
        activity.startActivity(intent);
        if(isFinishCurrent) {
            activity.finish();
        }

        // The ad is destroyed after navigating, so one instance shows at most one ad.
        destroy();
    }

    public void destroy() {
        if(ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
