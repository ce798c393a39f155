/*
 * Magazine-cover editor. A single ExchangeImageView sits under a cover image inside a panel that
 * is screen-wide with a 14:19 height. Cover choices are listed from the "maz" assets folder into a
 * two-column grid, and tapping one loads it into the cover view. An image returned with request
 * code 1 is loaded as a bitmap, sized to the panel, and given to both the image view and the cover
 * adapter.
 */
package com.sellato.picture.fashion.fact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sellato.picture.fashion.body.ExchangeImageView;
import com.sellato.picture.fashion.ad.BannerAd;
import com.sellato.picture.fashion.adapter.CoverAdapter;
import com.sellato.picture.fashion.util.ActivityNavigator;
import com.sellato.picture.fashion.util.FileHelper;
import com.hnnmsl.picture.fashion.R;
import com.ads.sdk.AdSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MamaActivity extends BaseStickerActivity {
    /**
     * Banner tag, used with the small ad size.
     */
    private final String innerAdTag = "magInner";
    private BannerAd bannerAd = null;
    /**
     * Panel width, also used in adjustImageLayout to decide whether a bitmap fits.
     */
    int screenWidth;
    /**
     * Panel height, derived from the width, and the vertical limit used in adjustImageLayout.
     */
    int panelHeight;
    CoverAdapter coverAdapter;
    ExchangeImageView exchangeImageView;
    ImageView coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mama;
    }

    @Override
    protected String getHelpKey() {
        return "magazine";
    }


    private void initViews() {
        findViewById(R.id.menu_sticker).setOnClickListener(MamaActivity.this);
        findViewById(R.id.menu_text).setOnClickListener(MamaActivity.this);
        findViewById(R.id.menu_cover).setOnClickListener(MamaActivity.this);
        findViewById(R.id.restore).setOnClickListener(this);
        exchangeImageView = findViewById(R.id.exchangeImageView);
        // Uses index 0 and no listener, because this screen has only one image slot and needs no
        // selection tracking.
        exchangeImageView.init(MamaActivity.this, 0, null);
        screenWidth = displayMetrics.widthPixels;
        // Magazine page keeps a 14:19 aspect ratio
        panelHeight = (int) (1.0f * screenWidth * 19.0f / 14.0f);
        // A 1080-pixel-wide screen gives 1080 × 19 / 14 ≈ 1465.7, which the int cast truncates to
        // 1465.
        findViewById(R.id.image_panel).setLayoutParams(new FrameLayout.LayoutParams(screenWidth, panelHeight));
        RecyclerView rv = findViewById(R.id.coverRecyclerView);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        coverAdapter = new CoverAdapter(context);
        rv.setAdapter(coverAdapter);
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        coverAdapter.setOnItemClickListener((adapter, position) -> onCoverSelected(adapter, position));
        // Must run before getItem(0) below, because that is where the adapter's list is filled.
        loadCovers();
        coverImage = findViewById(R.id.cover_image);
        // The first asset cover is shown until the user picks another.
        ImageLoader.getInstance().displayImage(coverAdapter.getItem(0), coverImage);
        findViewById(R.id.share).setOnClickListener(v -> onShareClick(v));
    }

    private void onCoverSelected(RecyclerView.Adapter adapter, int position) {
        // position indexes the same asset list that loadCovers built, and the chosen cover
        // replaces the one in coverImage.
        ImageLoader.getInstance().displayImage(coverAdapter.getItem(position), coverImage);
    }

    private void onShareClick(View v) {
        ActivityNavigator.share(MamaActivity.this);
    }

    @Override
    protected void initAds() {
        adKey = "magInt";
        super.initAds();
        bannerAd = new BannerAd(findViewById(R.id.banner_holder), innerAdTag, AdSize.SMALL);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_sticker:
                showPanel(R.id.view_sticker_panel);
                break;
            case R.id.menu_text:
                showPanel(R.id.view_text_panel);
                break;
            case R.id.menu_cover:
                showPanel(R.id.view_cover_panel);
                break;
            case R.id.restore: {
                // Removes all stickers, clears the photo, and drops the adapter's bitmap before
                // the base reset runs.
                stickerLayout.removeAllViews();
                exchangeImageView.setImageBitmap(null);
                coverAdapter.setCoverBitmap(null);
                coverAdapter.notifyDataSetChanged();
                initImageFileName();
            }
            break;
        }
    }

    /**
     * Does nothing if resId is missing from the layout. Otherwise it shows exactly one of the
     * three panels. The effect panel fades in from the bottom only when it was hidden.
     */
    private void showPanel(int resId) {
        try {
            if (findViewById(resId) != null) {
                findViewById(R.id.view_cover_panel).setVisibility(resId == R.id.view_cover_panel ? View.VISIBLE : View.GONE);
                findViewById(R.id.view_sticker_panel).setVisibility(resId == R.id.view_sticker_panel ? View.VISIBLE : View.GONE);
                findViewById(R.id.view_text_panel).setVisibility(resId == R.id.view_text_panel ? View.VISIBLE : View.GONE);
                View effectPanel = findViewById(R.id.effectPanel);
                if (effectPanel.getVisibility() != View.VISIBLE) {
                    effectPanel.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_bottom);
                    effectPanel.startAnimation(animation);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadCovers() {
        try {
            String[] coverNames = getAssets().list("maz");
            coverAdapter.clearItems();
            for (String coverName : coverNames) {
                coverAdapter.addItem("assets://maz/" + coverName);
            }
            coverAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // A null result intent makes data.getData() throw, and the catch prints
                        // the error.
                        final String path = FileHelper.getPath(context, data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            // Loads the image without a target view, so all of the work happens in
                            // the callback once the bitmap is ready. The layout is adjusted before
                            // the bitmap is set.
                            ImageLoader.getInstance().loadImage("file://" + path, new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    adjustImageLayout(loadedImage);
                                    exchangeImageView.setImageBitmap(loadedImage);
                                    // The same bitmap is handed to the cover adapter, which is
                                    // then refreshed so its items redraw.
                                    coverAdapter.setCoverBitmap(loadedImage);
                                    coverAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * A bitmap smaller than the panel in both dimensions fills it. Otherwise the view takes the
     * bitmap's exact pixel size. With a 1080×1465 panel, an 800×600 image gets MATCH_PARENT, while
     * a 1200×900 image gets 1200×900 params. A null bitmap changes nothing.
     */
    private void adjustImageLayout(Bitmap bm) {
        if (bm != null) {
            try {
                FrameLayout.LayoutParams lp = null;
                if (bm.getWidth() < screenWidth && bm.getHeight() < panelHeight) {
                    lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                } else {
                    lp = new FrameLayout.LayoutParams(bm.getWidth(), bm.getHeight());
                }
                exchangeImageView.setLayoutParams(lp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys and nulls both ads before the base teardown.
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
