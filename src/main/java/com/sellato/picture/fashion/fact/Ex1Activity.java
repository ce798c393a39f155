/*
 * First exit-confirmation screen, shown with a banner. "Yes" goes on to Ex2Activity, while "No"
 * and the back key return to MainActivity, both through the interstitial's openActivity.
 */
package com.sellato.picture.fashion.fact;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.sellato.picture.fashion.ad.BannerAd;
import com.sellato.picture.fashion.ad.InterstitialAd;
import com.hnnmsl.picture.fashion.R;
import com.ads.sdk.AdSize;

public class Ex1Activity extends AppCompatActivity {
    /**
     * Banner tag, used with the medium ad size.
     */
    private final String bannerTag = "exitInner";
    private BannerAd bannerAd = null;
    /**
     * Interstitial tag. Every navigation from this screen goes through this interstitial.
     */
    private final String interstitialTag = "exitInt";
    private InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex1);
        initAds();
        bindButtons();
    }

    private void bindButtons() {
        findViewById(R.id.yes).setOnClickListener(v -> onYesClick(v));
        findViewById(R.id.no).setOnClickListener(v -> onNoClick(v));
    }

    private void onYesClick(View v) {
        interstitialAd.openActivity(Ex2Activity.class, true);
    }

    private void onNoClick(View v) {
        interstitialAd.openActivity(MainActivity.class, true);
    }

    private void initAds() {
        interstitialAd = new InterstitialAd(this, interstitialTag);
        bannerAd = new BannerAd(findViewById(R.id.banner_holder), bannerTag, AdSize.MEDIUM);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is never reached, so the default back handling is
        // skipped and the user is sent to MainActivity instead. All other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            interstitialAd.openActivity(MainActivity.class, true);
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
