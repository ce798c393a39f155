/*
 * Base for the editor activities. onCreate inflates the subclass's layout, builds the
 * interstitial, fills the sticker strip from assets/stickers, wires the close and add-text
 * buttons, picks a save file name and shows the one-time hint, in that order. Stickers and texts
 * are added as centred children of stickerLayout, and saving renders image_panel into a PNG.
 * Subclasses supply getLayoutId and getHelpKey, and their layout must contain every id looked up
 * here.
 */
package com.sellato.picture.fashion.fact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hnnmsl.picture.fashion.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellato.picture.fashion.ad.InterstitialAd;
import com.sellato.picture.fashion.adapter.StickerAdapter;
import com.sellato.picture.fashion.body.StickerTextView;
import com.sellato.picture.fashion.body.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared editor screen: the sticker and text panels over image_panel, the help hint shown once,
 * and back asking to save image_panel as a PNG before returning to MainActivity.
 */
public abstract class BaseStickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; null before that.
     */
    protected Context context;
    protected DisplayMetrics displayMetrics;
    /**
     * Holds the stickers and texts, above the picture inside image_panel.
     */
    protected ViewGroup stickerLayout;
    /**
     * Read by initAds. A subclass must set it before calling super.initAds, which runs inside this
     * onCreate before the subclass's own onCreate body.
     */
    protected String adKey;
    protected InterstitialAd interstitialAd;
    /**
     * Set in onCreate and kept until initImageFileName runs again, so saving twice in one session
     * writes the same file.
     */
    private String imageFileName;

    protected abstract int getLayoutId();

    /**
     * The preference under which this editor remembers that its help hint was shown.
     */
    protected abstract String getHelpKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every findViewById below and in an overridden initAds needs the
        // inflated layout.
        setContentView(getLayoutId());
        context = this;
        displayMetrics = getResources().getDisplayMetrics();
        stickerLayout = findViewById(R.id.stickerLayout);
        initAds();
        initStickers();
        findViewById(R.id.close_panel).setOnClickListener(this);
        findViewById(R.id.add_text).setOnClickListener(this);
        initImageFileName();
        showFirstHelp();
    }

    protected void initAds() {
        interstitialAd = new InterstitialAd(this, adKey);
    }

    private void initStickers() {
        RecyclerView stickerRecyclerView = findViewById(R.id.stickerRecyclerView);
        stickerRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        StickerAdapter stickerAdapter = new StickerAdapter(context);
        try {
            // Asset names are added in list order; an IOException leaves the strip with whatever
            // was added before it.
            for (String sticker : getAssets().list("stickers")) {
                stickerAdapter.addItem(sticker);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The position is mapped back to the asset name through the adapter, so the click adds
        // exactly the sticker that was shown.
        stickerAdapter.setOnItemClickListener((adapter, position) -> addSticker((String) stickerAdapter.getItem(position)));
        stickerRecyclerView.setAdapter(stickerAdapter);
    }

    private void addSticker(String sticker) {
        StickerView stickerView = new StickerView(context);
        // A square a quarter of the screen width: on a 1080 px wide screen it is 270 x 270 px,
        // centred in stickerLayout.
        int size = displayMetrics.widthPixels / 4;
        stickerLayout.addView(stickerView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // The image loads asynchronously through the image loader, so the sticker view is added
        // empty and filled later.
        ImageLoader.getInstance().displayImage("assets://stickers/" + sticker, stickerView);
    }

    private void addText() {
        EditText editText = findViewById(R.id.edit_text);
        String text = editText.getText().toString();
        // Empty text adds nothing and leaves the field as it is.
        if (TextUtils.isEmpty(text)) return;
        StickerTextView textView = new StickerTextView(context);
        textView.setText(text);
        stickerLayout.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The field is cleared only after a successful add, ready for the next text.
        editText.setText("");
    }

    private void showFirstHelp() {
        SharedPreferences preferences = getSharedPreferences("help", MODE_PRIVATE);
        // A missing key reads as false, so the hint shows on the first launch of each editor and
        // the stored flag stops it afterwards; each getHelpKey value is tracked separately.
        if (!preferences.getBoolean(getHelpKey(), false)) {
            Toast.makeText(context, R.string.help_hint, Toast.LENGTH_LONG).show();
            preferences.edit().putBoolean(getHelpKey(), true).apply();
        }
    }

    /**
     * Gives the next save a new file name.
     */
    protected void initImageFileName() {
        imageFileName = "picture_" + System.currentTimeMillis() + ".png";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_panel:
                // Hides the whole effect panel, whichever sub-panel it is showing.
                findViewById(R.id.effectPanel).setVisibility(View.GONE);
                break;
            case R.id.add_text:
                addText();
                break;
        }
    }

    /**
     * Asks whether to save; either answer returns to MainActivity through the interstitial.
     */
    protected void showSaveDialog() {
        new AlertDialog.Builder(context)
            .setMessage(R.string.save_question)
            .setPositiveButton(R.string.save, (dialog, which) -> {
                // The save runs before navigating, so the capture uses the current screen; a
                // failed save is only logged and navigation still happens.
                saveImage();
                interstitialAd.openActivity(MainActivity.class, true);
            })
            .setNegativeButton(R.string.dont_save, (dialog, which) -> interstitialAd.openActivity(MainActivity.class, true))
            .show();
    }

    /**
     * Draws image_panel, picture and stickers, into imageFileName in the app's pictures folder.
     */
    private void saveImage() {
        View panel = findViewById(R.id.image_panel);
        // The bitmap takes the panel's current size, so the panel must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The toast appears only after compress has written through the stream; on IOException
            // the error is printed and no toast is shown.
            Toast.makeText(context, getString(R.string.saved, file.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks to save instead of leaving at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog decides what happens next, and leaving goes through interstitialAd, not
            // through the default back handling.
            showSaveDialog();
            return false;
        }
        // All other keys keep the default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
