/*
 * Extends the base editor with a frame strip and a picture-in-picture view. Tapping picInPicView
 * starts the gallery pick. onActivityResult turns the result into a path, loads it asynchronously
 * into baseBitmap, and showPicture then combines it with the frame selected in frameAdapter. The
 * menu buttons switch between the frame, sticker and text sub-panels of effectPanel, and both ads
 * are released in onDestroy.
 */
package com.sellato.picture.fashion.fact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.sellato.picture.fashion.body.PicInPicView;
import com.sellato.picture.fashion.ad.BannerAd;
import com.sellato.picture.fashion.adapter.PipCoverAdapter;
import com.sellato.picture.fashion.util.ActivityNavigator;
import com.sellato.picture.fashion.util.FileHelper;
import com.hnnmsl.picture.fashion.R;
import com.ads.sdk.AdSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture-in-picture editor: a picked photo shown through the window of a frame chosen from
 * assets/pipIcon, in a square panel as wide as the screen.
 */
public class PipiActivity extends BaseStickerActivity {
    /**
     * Tag passed to the banner; the interstitial's adKey is set separately in initAds.
     */
    private final String innerAdTag = "pipInner";
    private BannerAd bannerAd = null;
    PicInPicView picInPicView;
    PipCoverAdapter frameAdapter;
    /**
     * The picked photo; null until the first pick.
     */
    Bitmap baseBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so the layout, displayMetrics and both ads already exist.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pipi;
    }

    @Override
    protected String getHelpKey() {
        return "pip";
    }

    private void initViews() {
        findViewById(R.id.menu_frame).setOnClickListener(this);
        findViewById(R.id.menu_sticker).setOnClickListener(this);
        findViewById(R.id.menu_text).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(v -> ActivityNavigator.share(PipiActivity.this));
        // A square panel as wide as the screen: 1080 px wide gives a 1080 x 1080 image_panel,
        // which is also the size a save captures.
        findViewById(R.id.image_panel).setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels));
        picInPicView = findViewById(R.id.picInPicView);
        // The pick is answered in onActivityResult under request code 1.
        picInPicView.setOnClickListener(v -> FileHelper.chooseImage(PipiActivity.this));
        RecyclerView rv = findViewById(R.id.frameRecyclerView);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new PipCoverAdapter(context);
        try {
            for (String frame : getAssets().list("pipIcon")) {
                frameAdapter.addItem(frame);
            }
        } catch (IOException ex) {
            // A failed listing leaves the strip with the frames added so far.
            ex.printStackTrace();
        }
        // The first frame starts selected.
        frameAdapter.setSelectedPosition(0);
        // A frame click only redraws; a frame chosen before any photo takes effect when
        // onLoadingComplete calls showPicture.
        frameAdapter.setOnItemClickListener((adapter, position) -> showPicture());
        rv.setAdapter(frameAdapter);
    }

    /**
     * Draws the photo through the selected frame; nothing before a photo is picked.
     */
    private void showPicture() {
        if (baseBitmap == null) return;
        // The frame is decoded from assets on every call, and try-with-resources closes the stream
        // even when decoding fails.
        try (InputStream in = getAssets().open("pipIcon/" + frameAdapter.getSelectedItem())) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            picInPicView.setBitmaps(baseBitmap, frame);
            picInPicView.setFrameBitmap(frame);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void initAds() {
        // Must be set before super.initAds, which builds the interstitial from adKey; this
        // override runs from the base onCreate after setContentView, so banner_holder can be
        // found.
        adKey = "pipInt";
        super.initAds();
        bannerAd = new BannerAd(findViewById(R.id.banner_holder), innerAdTag, AdSize.SMALL);
    }

    @Override
    public void onClick(View v) {
        // The base handles close_panel and add_text, none of the ids below, so each click is
        // handled once.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_frame:
                showPanel(R.id.view_frame_panel);
                break;
            case R.id.menu_sticker:
                showPanel(R.id.view_sticker_panel);
                break;
            case R.id.menu_text:
                showPanel(R.id.view_text_panel);
                break;
        }
    }

    private void showPanel(int resId) {
        // Exactly one sub-panel stays visible; an id other than these three would hide all of
        // them.
        findViewById(R.id.view_frame_panel).setVisibility(resId == R.id.view_frame_panel ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_sticker_panel).setVisibility(resId == R.id.view_sticker_panel ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_text_panel).setVisibility(resId == R.id.view_text_panel ? View.VISIBLE : View.GONE);
        View effectPanel = findViewById(R.id.effectPanel);
        // The fade-in plays only when the panel was hidden, so switching sub-panels while it is
        // open does not replay it.
        if (effectPanel.getVisibility() != View.VISIBLE) {
            effectPanel.setVisibility(View.VISIBLE);
            effectPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_bottom));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String path = FileHelper.getPath(context, data.getData());
            // A null or empty path, for example from a uri of another scheme, leaves the current
            // photo as it is.
            if (!TextUtils.isEmpty(path)) {
                ImageLoader.getInstance().loadImage("file://" + path, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Runs when the asynchronous load finishes: the new photo replaces the old
                        // one and is drawn with the currently selected frame.
                        baseBitmap = loadedImage;
                        showPicture();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed and their fields cleared before super.onDestroy, so a repeated
        // call finds null and does nothing.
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
