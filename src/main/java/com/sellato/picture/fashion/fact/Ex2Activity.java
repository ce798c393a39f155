/*
 * Second exit-confirmation screen. Exit finishes this activity, while Cancel and the back key
 * return to MainActivity through the interstitial's openActivity. It owns its own banner and
 * interstitial and releases them in onDestroy.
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

public class Ex2Activity extends AppCompatActivity {
    /**
     * Banner tag, used with the medium ad size.
     */
    private final String bannerTag = "exit2Inner";
    private BannerAd bannerAd = null;
    private final String interstitialTag = "exit2Int";
    private InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex2);
        initAds();
        bindButtons();
    }

    private void bindButtons() {
        findViewById(R.id.cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.exit).setOnClickListener(v -> onExitClick(v));
    }

    private void onCancelClick(View v) {
        interstitialAd.openActivity(MainActivity.class, true);
    }

    private void onExitClick(View v) {
        // Closes only this activity, with no interstitial in between.
        finish();
    }

    private void initAds() {
        interstitialAd = new InterstitialAd(this, interstitialTag);
        bannerAd = new BannerAd(findViewById(R.id.banner_holder), bannerTag, AdSize.MEDIUM);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown and opens MainActivity instead. All other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            interstitialAd.openActivity(MainActivity.class, true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed and nulled before the base teardown.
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
