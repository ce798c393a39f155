/*
 * Loads a banner-or-native ad as soon as it is constructed and shows it in the given ViewGroup
 * when the load callback fires, reporting shows and clicks to AdTracker. The public constructor
 * picks an AdRule from the requested size and a random draw, then hands off to the private
 * constructor, which does the loading. The ad unit and context are held only through weak
 * references, so the callback checks both before showing anything, and destroy releases the unit.
 */
package com.sellato.picture.fashion.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.ads.sdk.AdFormat;
import com.ads.sdk.AdLoadListener;
import com.ads.sdk.AdNetwork;
import com.ads.sdk.AdRule;
import com.ads.sdk.AdSettings;
import com.ads.sdk.AdShowListener;
import com.ads.sdk.AdSize;
import com.ads.sdk.AdTracker;
import com.ads.sdk.AdUnit;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BannerAd {
    /**
     * If this reference has been cleared by the time onLoaded runs, the ad is never shown.
     */
    private WeakReference<AdUnit> adLoader = null;
    private WeakReference<Context> contextRef = null;
    /**
     * Kept so both listeners report the id this banner was built with, not the id passed into the
     * callbacks.
     */
    private String placementId = "";

    @Deprecated
    private BannerAd(final ViewGroup group, final String placementId, final AdRule adConfig) {
        final Context context = group.getContext();
        contextRef = new WeakReference<>(context);
        this.placementId = placementId;
        // With ads disabled, adLoader stays null, so no load happens and destroy does nothing.
        if(!AdSettings.isAdEnabled()) {
            return;
        }
        adLoader = new WeakReference<>(new AdUnit.Builder().setPlacementId(placementId).setRule(adConfig).build());
        if(adLoader.get() != null) {
            adLoader.get().load(context, new AdLoadListener(){
                @Override
                public void onLoaded(AdNetwork adNetwork, AdFormat adFormat, Object o, Object... objects) {
                    super.onLoaded(adNetwork, adFormat, o, objects);
                    if(adLoader == null || adLoader.get() == null) {
                        return;
                    }
                    if(contextRef == null || contextRef.get() == null) {
                        return;
                    }
                    adLoader.get().show(group, new AdShowListener() {
                        @Override
                        public void onShown(AdNetwork adNetwork, AdFormat adFormat, String placementId, Object... objects) {
                            AdTracker.trackShown(BannerAd.this.placementId, adNetwork, adFormat);
                        }

                        @Override
                        public void onClicked(AdNetwork network, AdFormat format, String placementId, Object... objects) {
                            AdTracker.trackClicked(BannerAd.this.placementId, network, format);
                        }
                    });
                    // For an AdMob banner, a show is also tracked here right after show is called,
                    // in addition to any onShown callback.
                    if(AdNetwork.ADMOB.equals(adNetwork) && AdFormat.BANNER.equals(adFormat)) {
                        AdTracker.trackShown(BannerAd.this.placementId, adNetwork, adFormat);
                    }
                }
            });
        }
    }

    public BannerAd(final ViewGroup group, final String placementId, final AdSize adSize) {
        // nextInt(100) yields 0 to 99; 0 to 79 (80 of 100 values) select the unrestricted rule and
        // 80 to 99 the ADMOB/MOPUB-only rule. Any size other than SMALL, including null, maps to
        // the medium rule.
        this(group, placementId, new Random(System.currentTimeMillis()).nextInt(100) < 80 ? AdSize.SMALL.equals(adSize) ? AdConfig.bannerNativeSmallConfig : AdConfig.bannerNativeMediumConfig :
                AdSize.SMALL.equals(adSize) ? AdConfig.bannerNativeSmallAdmobMopubConfig : AdConfig.bannerNativeMediumAdmobMopubConfig);
    }


    public void destroy() {
        if(adLoader != null && adLoader.get() != null) {
            adLoader.get().destroy();
            // Clearing the field makes a second destroy a no-op; if the referent was already gone,
            // the field is left as it was.
            adLoader = null;
        }
    }
}
