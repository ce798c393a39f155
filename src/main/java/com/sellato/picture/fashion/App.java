/*
 * Sets up the process in two steps. attachBaseContext first installs multidex support. onCreate
 * then builds an ad manager from many ad unit registrations, initializes it, and gives the image
 * loader singleton its default configuration. Ad setup sits inside a catch-all, so what happens to
 * it never decides whether the loader gets set up.
 */
package com.sellato.picture.fashion;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ads.sdk.AdFormat;
import com.ads.sdk.AdManager;
import com.ads.sdk.AdNetwork;
import com.ads.sdk.AdSize;
import com.sellato.picture.fashion.ad.AdConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application entry point. Each process start sets up ad mediation and then the image loader.
 */
public class App extends Application {

    /**
     * Read once, when onCreate passes it to the ad builder. The boolean is passed by value, so
     * changing it later does not reach the manager built here.
     */
    public static boolean isTestMode;

    @Override
    public void onCreate() {
        super.onCreate();

        // Any Throwable from building or initializing ads is printed and swallowed. Ad setup
        // failures cannot stop startup or skip the image loader setup below.
        try {
            // Each unit pairs a network, format and size with an integer and an id array from
            // AdConfig. The test device id is the first entry of testDeviceIdA, or of
            // testDeviceIdB when A is empty. If both are empty the index throws, the catch below
            // swallows it, and neither build nor initialize runs.
            new AdManager.Builder()
                .with(this, isTestMode)

                // Admob
                .addAdUnit(AdNetwork.ADMOB, AdFormat.BANNER, AdSize.SMALL, 80, AdConfig.admobBannerIds)
                .addAdUnit(AdNetwork.ADMOB, AdFormat.BANNER, AdSize.MEDIUM, 80, AdConfig.admobBannerIds)
                .addAdUnit(AdNetwork.ADMOB, AdFormat.INTERSTITIAL, AdSize.FULLSCREEN, 80, AdConfig.admobInterstitialIds)
                .addAdUnit(AdNetwork.ADMOB, AdFormat.NATIVE, AdSize.SMALL, 85, AdConfig.reservedIdsA)
                .addAdUnit(AdNetwork.ADMOB, AdFormat.NATIVE, AdSize.MEDIUM, 85, AdConfig.reservedIdsA)

                // Facebook
                .addAdUnit(AdNetwork.FACEBOOK, AdFormat.BANNER, AdSize.SMALL, 90, AdConfig.reservedIdsB)
                .addAdUnit(AdNetwork.FACEBOOK, AdFormat.BANNER, AdSize.MEDIUM, 90, AdConfig.reservedIdsC)
                .addAdUnit(AdNetwork.FACEBOOK, AdFormat.INTERSTITIAL, AdSize.FULLSCREEN, 90, AdConfig.facebookInterstitialIds)
                .addAdUnit(AdNetwork.FACEBOOK, AdFormat.NATIVE, AdSize.SMALL, 95, AdConfig.facebookNativeIds)
                .addAdUnit(AdNetwork.FACEBOOK, AdFormat.NATIVE, AdSize.MEDIUM, 95, AdConfig.facebookNativeIds)
                .setTestDeviceId(AdConfig.testDeviceIdA.length > 0 ? AdConfig.testDeviceIdA[0] : AdConfig.testDeviceIdB[0])

                // MoPub
                .addAdUnit(AdNetwork.MOPUB, AdFormat.BANNER, AdSize.SMALL, 70, AdConfig.reservedIdsD)
                .addAdUnit(AdNetwork.MOPUB, AdFormat.BANNER, AdSize.MEDIUM, 70, AdConfig.reservedIdsE)
                .addAdUnit(AdNetwork.MOPUB, AdFormat.INTERSTITIAL, AdSize.FULLSCREEN, 70, AdConfig.mopubInterstitialIds)
                .addAdUnit(AdNetwork.MOPUB, AdFormat.NATIVE, AdSize.SMALL, 75, AdConfig.mopubNativeIds)
                .addAdUnit(AdNetwork.MOPUB, AdFormat.NATIVE, AdSize.MEDIUM, 75, AdConfig.mopubNativeIds)
                .addAdUnit(AdNetwork.MOPUB, AdFormat.REWARDEDVIDEO, AdSize.FULLSCREEN, 75, AdConfig.mopubRewardedVideoIds)
                .setApiKey("YOUR_API_KEY")
                .build()

                .initialize();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // ImageLoader is a process-wide singleton, and this init prepares it for every later load
        // call. createDefault builds the configuration from the application context.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because the install needs the base context. It also
        // runs before onCreate, so classes in secondary dex files can be loaded by the time ad and
        // image loader setup runs.
        MultiDex.install(this);
    }
}
