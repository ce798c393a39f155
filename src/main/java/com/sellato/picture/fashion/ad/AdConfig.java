/*
 * Holds the ad unit and placement id lists for each network and format, plus prebuilt AdRule
 * presets that fix format, size and, in some, the allowed networks. BannerAd picks among the four
 * banner-or-native presets by requested size and a random draw. Every field is public static and
 * not final, so any code can reassign one and all later readers see the change.
 */
package com.sellato.picture.fashion.ad;

import com.ads.sdk.AdFormat;
import com.ads.sdk.AdNetwork;
import com.ads.sdk.AdRule;
import com.ads.sdk.AdSize;

public class AdConfig {

    /**
     * Each list can hold several ids for the same network and format; the shown code reads none of
     * these lists directly.
     */
    public static String[] admobNativeIds = {
        "YOUR_ADMOB_AD_UNIT_ID_3",
        "YOUR_ADMOB_AD_UNIT_ID_4",
        "YOUR_ADMOB_AD_UNIT_ID_5"
    };

    public static String[] admobBannerIds = {
            "YOUR_ADMOB_AD_UNIT_ID_6"
    };

    public static String[] admobInterstitialIds = {
            "YOUR_ADMOB_AD_UNIT_ID_1",
            "YOUR_ADMOB_AD_UNIT_ID_2"
    };

    /**
     * These arrays have length zero, so any loop over them does nothing.
     */
    public static String[] reservedIdsA = {};
    public static String[] reservedIdsB = {};
    public static String[] reservedIdsC = {};

    public static String[] facebookBannerIds = {
            "YOUR_FACEBOOK_PLACEMENT_ID_1",
            "YOUR_FACEBOOK_PLACEMENT_ID_2",
            "YOUR_FACEBOOK_PLACEMENT_ID_3",
            "YOUR_FACEBOOK_PLACEMENT_ID_4"
    };

    public static String[] facebookNativeIds = {
            "YOUR_FACEBOOK_PLACEMENT_ID_5",
            "YOUR_FACEBOOK_PLACEMENT_ID_6",
            "YOUR_FACEBOOK_PLACEMENT_ID_7"
    };

    public static String[] facebookInterstitialIds = {
            "YOUR_FACEBOOK_PLACEMENT_ID_8",
            "YOUR_FACEBOOK_PLACEMENT_ID_9",
            "YOUR_FACEBOOK_PLACEMENT_ID_10"
    };

    public static String[] reservedIdsD = {};
    public static String[] reservedIdsE = {};

    public static String[] mopubInterstitialIds = {
            "YOUR_MOPUB_AD_UNIT_ID_1"
    };
    public static String[] mopubNativeIds = {
            "YOUR_MOPUB_AD_UNIT_ID_2"
    };
    public static String[] mopubRewardedVideoIds = {
            "YOUR_MOPUB_AD_UNIT_ID_3"
    };

    /**
     * Each of these test device lists holds a single entry.
     */
    public static String[] testDeviceIdA = {
        "YOUR_PLACEHOLDER_ID_1"
    };
    public static String[] testDeviceIdB = {
            "YOUR_PLACEHOLDER_ID_2"
    };
    public static String[] testDeviceIdC = {
            "YOUR_PLACEHOLDER_ID_3"
    };


    /*
    广告规则
     */
    public static AdRule bannerSmallConfig = new AdRule.Builder().setFormats(AdFormat.BANNER).setSize(AdSize.SMALL).build();
    /**
     * Rules built without setNetworks name no network list; only the two AdmobMopub presets below
     * restrict networks.
     */
    public static AdRule bannerMediumConfig = new AdRule.Builder().setFormats(AdFormat.BANNER).setSize(AdSize.MEDIUM).build();
    public static AdRule nativeSmallConfig = new AdRule.Builder().setFormats(AdFormat.NATIVE).setSize(AdSize.SMALL).build();
    public static AdRule nativeMediumConfig = new AdRule.Builder().setFormats(AdFormat.NATIVE).setSize(AdSize.MEDIUM).build();
    /**
     * setFormats takes several formats, so this one rule names both banner and native for the same
     * small slot.
     */
    public static AdRule bannerNativeSmallConfig = new AdRule.Builder().setFormats(AdFormat.BANNER, AdFormat.NATIVE).setSize(AdSize.SMALL).build();
    /**
     * Same formats and size as bannerNativeSmallConfig but limited to ADMOB and MOPUB; BannerAd
     * uses it on roughly 20 of every 100 small requests.
     */
    public static AdRule bannerNativeSmallAdmobMopubConfig = new AdRule.Builder().setFormats(AdFormat.BANNER, AdFormat.NATIVE).setSize(AdSize.SMALL).setNetworks(AdNetwork.ADMOB, AdNetwork.MOPUB).build();
    public static AdRule bannerNativeMediumConfig = new AdRule.Builder().setFormats(AdFormat.BANNER, AdFormat.NATIVE).setSize(AdSize.MEDIUM).build();
    public static AdRule bannerNativeMediumAdmobMopubConfig = new AdRule.Builder().setFormats(AdFormat.BANNER, AdFormat.NATIVE).setSize(AdSize.MEDIUM).setNetworks(AdNetwork.ADMOB, AdNetwork.MOPUB).build();
    /**
     * InterstitialAd builds an equal rule inline in its constructor instead of reading this field.
     */
    public static AdRule interstitialFullscreenConfig = new AdRule.Builder().setFormats(AdFormat.INTERSTITIAL).setSize(AdSize.FULLSCREEN).build();
}
