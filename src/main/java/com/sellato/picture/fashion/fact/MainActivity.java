/*
 * Home screen. Three buttons open the picture-in-picture, magazine and collage editors through the
 * interstitial, and a fourth shares via ActivityNavigator. The back key does not leave the screen.
 * It starts the exit chain instead, going to Ex1Activity and then Ex2Activity.
 */
package com.sellato.picture.fashion.fact;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.sellato.picture.fashion.ad.BannerAd;
import com.sellato.picture.fashion.ad.InterstitialAd;
import com.sellato.picture.fashion.util.ActivityNavigator;
import com.hnnmsl.picture.fashion.R;
import com.ads.sdk.AdSize;

public class MainActivity extends AppCompatActivity {
    /**
     * Banner tag, used with the medium ad size.
     */
    private final String bannerTag = "mainInner";
    private BannerAd bannerAd = null;
    /**
     * Interstitial tag. Every navigation from this screen passes through this interstitial.
     */
    private final String interstitialTag = "mainInt";
    private InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initAds();
        bindButtons();
    }

    /**
     * Both ads are created before the buttons are bound, so the click handlers below never run
     * before the interstitial exists.
     */
    private void initAds() {
        interstitialAd = new InterstitialAd(this, interstitialTag);
        bannerAd = new BannerAd(findViewById(R.id.banner_holder), bannerTag, AdSize.MEDIUM);
    }

    private void bindButtons() {
        findViewById(R.id.pip).setOnClickListener(v -> onPipClick(v));
        findViewById(R.id.magiz).setOnClickListener(v -> onMagizClick(v));
        findViewById(R.id.collage).setOnClickListener(v -> onCollageClick(v));
        findViewById(R.id.share).setOnClickListener(v -> onShareClick(v));
    }

    private void onPipClick(View v) {
        interstitialAd.openActivity(PipiActivity.class, true);
    }

    private void onMagizClick(View v) {
        interstitialAd.openActivity(MamaActivity.class, true);
    }

    private void onCollageClick(View v) {
        interstitialAd.openActivity(CocoActivity.class, true);
    }

    private void onShareClick(View v) {
        ActivityNavigator.share(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens Ex1Activity and returns false without calling super.onKeyDown, so the
        // default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            interstitialAd.openActivity(Ex1Activity.class, true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases both ads and nulls them before the base teardown.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }
}
