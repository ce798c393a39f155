/*
 * Builds a photo collage inside a square panel that is as wide as the screen. Choosing a shape
 * sets the row and column counts of a GridLayout and fills it with one cell per slot. Each cell
 * holds an ExchangeImageView that reports its index back through indexListener, which makes that
 * cell the target of the next image returned with request code 1. Image paths are kept per cell
 * index, so they survive a shape change and are reloaded into the rebuilt cells. The border is
 * drawn by giving the grid a background colour and padding every cell by the current width.
 */
package com.sellato.picture.fashion.fact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sellato.picture.fashion.body.ExchangeImageView;
import com.sellato.picture.fashion.ear.OnIndexSelectedListener;
import com.sellato.picture.fashion.ear.ProgressChangeListener;
import com.sellato.picture.fashion.ad.BannerAd;
import com.sellato.picture.fashion.adapter.ShapeAdapter;
import com.sellato.picture.fashion.util.ActivityNavigator;
import com.sellato.picture.fashion.util.FileHelper;
import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.hnnmsl.picture.fashion.R;
import com.ads.sdk.AdSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CocoActivity extends BaseStickerActivity {
    /**
     * Banner tag passed to BannerAd, with the small ad size, in initAds.
     */
    private final String bannerInnerTag = "colInner";
    private BannerAd bannerAd = null;
    CircleColorPicker borderColorPicker;
    /**
     * Border thickness in pixels, used as padding on all four sides of every cell. Two
     * neighbouring cells are therefore 2 × borderWidth apart, while the outer edge is borderWidth
     * wide. It also sets the seek bar's starting position.
     */
    int borderWidth = 5;
    ShapeAdapter shapeAdapter;
    GridLayout gridLayout;
    /**
     * Stays 0 until the colour picker reports a colour, and Color reads 0 as fully transparent.
     */
    int borderColor;
    /**
     * Maps a cell index to the file path of the image shown in it. Indexes are stable across shape
     * changes, so the image at index 2 reappears in the third cell of any new grid. Only the
     * restore button clears it, and showSaveDialog reads its size.
     */
    SparseArray<String> imagePaths = new SparseArray<>();
    /**
     * Current layout drawable. It starts at shape1, a 1×1 grid, and restore rebuilds the grid from
     * it.
     */
    int shapeRes = R.drawable.shape1;
    /**
     * Index of the last cell the user tapped, and the slot that the next picked image goes into.
     * It defaults to 0, the first cell.
     */
    int selectedIndex;
    /**
     * Handed to every ExchangeImageView together with that cell's index. A tap therefore only
     * records the index here and does not load anything.
     */
    OnIndexSelectedListener indexListener = index -> {
        selectCell(index);
    };
    /**
     * Resizes each cell's image view once its bitmap has loaded. A bitmap smaller than the view in
     * both dimensions fills the view. Otherwise the view takes the bitmap's exact pixel size. For
     * example, a 360×360 cell with a 200×300 bitmap gets MATCH_PARENT, while a 400×300 bitmap gets
     * 400×300 params.
     */
    SimpleImageLoadingListener imageLoadListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            if (loadedImage != null) {
                try {
                    // If the view has not been laid out yet, both sizes are 0, the "smaller" test
                    // fails, and the bitmap's own size is used.
                    int width = view.getWidth();
                    int height = view.getHeight();
                    FrameLayout.LayoutParams lp = null;
                    if (loadedImage.getWidth() < width && loadedImage.getHeight() < height) {
                        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    } else {
                        lp = new FrameLayout.LayoutParams(loadedImage.getWidth(), loadedImage.getHeight());
                    }
                    view.setLayoutParams(lp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coco;
    }

    @Override
    protected String getHelpKey() {
        return "collage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The activity itself handles clicks on the menus and on restore, through the onClick
        // switch below.
        findViewById(R.id.menu_shape).setOnClickListener(CocoActivity.this);
        findViewById(R.id.menu_border).setOnClickListener(CocoActivity.this);
        findViewById(R.id.menu_sticker).setOnClickListener(CocoActivity.this);
        findViewById(R.id.menu_text).setOnClickListener(CocoActivity.this);
        findViewById(R.id.restore).setOnClickListener(CocoActivity.this);
        gridLayout = findViewById(R.id.gridLayout);
        borderColorPicker = findViewById(R.id.borderColorPicker);
        // Sets the panel to screen width by screen width, so the grid is square.
        findViewById(R.id.image_panel).setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels));
        RecyclerView shapeRecyclerView = findViewById(R.id.shapeRecyclerView);

        shapeAdapter = new ShapeAdapter(context);
        shapeRecyclerView.setAdapter(shapeAdapter);
        // Position 0 is shape1, the first item added and the default shapeRes, so the highlight
        // matches the grid that is built first.
        shapeAdapter.setSelectedPosition(0);
        shapeAdapter.setOnItemClickListener((adapter, position) -> onShapeSelected(adapter, position));
        shapeRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        shapeAdapter.addItem(R.drawable.shape1);
        shapeAdapter.addItem(R.drawable.shape2);
        shapeAdapter.addItem(R.drawable.shape3);
        shapeAdapter.addItem(R.drawable.shape4);
        shapeAdapter.addItem(R.drawable.shape5);
        shapeAdapter.addItem(R.drawable.shape6);
        shapeAdapter.addItem(R.drawable.shape7);
        shapeAdapter.addItem(R.drawable.shape8);
        shapeAdapter.addItem(R.drawable.shape9);
        shapeAdapter.notifyDataSetChanged();
        // The first build happens during onCreate, before the grid has a measured width. The
        // default 1×1 shape avoids that problem because both cell sizes fall back to MATCH_PARENT.
        setShape(shapeRes);
        SeekBar sb = findViewById(R.id.borderSeekBar);
        sb.setProgress(borderWidth);
        // Seek bar progress is taken directly as the border width in pixels, and every change
        // re-pads all the cells at once.
        sb.setOnSeekBarChangeListener(new ProgressChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                borderWidth = progress;
                applyBorder();
            }
        });
        borderColorPicker.setOnColorChangedListener(color -> onBorderColorChanged(color));
        findViewById(R.id.share).setOnClickListener(v -> onShareClick(v));
    }

    private void onShapeSelected(RecyclerView.Adapter adapter, int position) {
        // Reads the adapter's selected item rather than the clicked position. It then sends the
        // close_panel view through onClick, so the base class handles it, because this class's
        // switch has no case for that id.
        setShape(shapeAdapter.getSelectedItem());
        onClick(findViewById(R.id.close_panel));
    }

    private void onBorderColorChanged(int color) {
        borderColor = color;
        applyBorder();
    }

    private void onShareClick(View v) {
        ActivityNavigator.share(CocoActivity.this);
    }

    @Override
    protected void initAds() {
        adKey = "colInt";
        super.initAds();
        bannerAd = new BannerAd(findViewById(R.id.banner_holder), bannerInnerTag, AdSize.SMALL);
    }


    private void selectCell(int index) {
        selectedIndex = index;
    }

    /**
     * The grid background shows through the cell padding, and that visible strip is the border.
     * This runs after every rebuild, because new cell containers start with no padding.
     */
    private void applyBorder() {
        gridLayout.setBackgroundColor(borderColor);
        int count = gridLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            gridLayout.getChildAt(i).setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        }
    }

    /**
     * Old cells are removed before the row and column counts change, so no existing child sits
     * outside the new grid. An id that matches no case keeps the previous counts. The cell count
     * is rows × columns, so shape7 (2 columns, 3 rows) gives 6 cells. Any exception is printed and
     * leaves the grid as far as it got.
     */
    private void setShape(int shapeResId) {
        try {
            shapeRes = shapeResId;
            gridLayout.removeAllViews();
            switch (shapeResId) {
                case R.drawable.shape1:
                    gridLayout.setColumnCount(1);
                    gridLayout.setRowCount(1);
                    break;
                case R.drawable.shape2:
                    gridLayout.setColumnCount(1);
                    gridLayout.setRowCount(2);
                    break;
                case R.drawable.shape3:
                    gridLayout.setColumnCount(1);
                    gridLayout.setRowCount(3);
                    break;
                case R.drawable.shape4:
                    gridLayout.setColumnCount(2);
                    gridLayout.setRowCount(1);
                    break;
                case R.drawable.shape5:
                    gridLayout.setColumnCount(3);
                    gridLayout.setRowCount(1);
                    break;
                case R.drawable.shape6:
                    gridLayout.setColumnCount(2);
                    gridLayout.setRowCount(2);
                    break;
                case R.drawable.shape7:
                    gridLayout.setColumnCount(2);
                    gridLayout.setRowCount(3);
                    break;
                case R.drawable.shape8:
                    gridLayout.setColumnCount(3);
                    gridLayout.setRowCount(2);
                    break;
                case R.drawable.shape9:
                    gridLayout.setColumnCount(3);
                    gridLayout.setRowCount(3);
                    break;
            }
            int count = gridLayout.getRowCount() * gridLayout.getColumnCount();
            buildCells(count);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A cell is the grid's width divided by the column count wide, and the same width divided by
     * the row count tall, because the grid is square. A 1080-pixel grid with shape8 (3 columns, 2
     * rows) gives cells 360 wide and 540 tall. A single row or column uses MATCH_PARENT instead,
     * which does not depend on the measured width.
     */
    private void buildCells(int count) {
        if (count > 0) {
            float width = gridLayout.getWidth();
            int rows = gridLayout.getRowCount();
            int cols = gridLayout.getColumnCount();
            ViewGroup.LayoutParams cellLp = new ViewGroup.LayoutParams(cols == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (width / cols), rows == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (width / rows));
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each cell: outer frame (padded as border) > grey frame > image view
            for (int i = 0; i < count; i++) {
                FrameLayout container = new FrameLayout(context);
                // Lets touches on different children be delivered separately, so two fingers can
                // act on different views at once.
                container.setMotionEventSplittingEnabled(true);
                gridLayout.addView(container, cellLp);
                FrameLayout alphaLayout = new FrameLayout(context);
                // Grey shows in cells with no image and around images smaller than the cell.
                alphaLayout.setBackgroundColor(Color.parseColor("#aaaaaa"));
                alphaLayout.setMotionEventSplittingEnabled(true);
                container.addView(alphaLayout, lp);
                ExchangeImageView iv = new ExchangeImageView(context);
                // The loop index i becomes the cell's identity and is what indexListener later
                // reports.
                iv.init(CocoActivity.this, i, indexListener);
                // Looks up this cell's stored path by the same index.
                loadImage(iv, "file://" + imagePaths.get(i));
                alphaLayout.addView(iv, lp);
            }
            applyBorder();
        }
    }

    private void loadImage(ImageView iv, String path) {
        try {
            // Nothing is loaded for a null view or an empty path. Errors thrown by the loader are
            // printed and ignored.
            if (iv != null && !TextUtils.isEmpty(path)) {
                ImageLoader.getInstance().displayImage(path, iv, imageLoadListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Only the ids listed below get extra handling
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_shape:
                showPanel(R.id.view_shape_panel);
                break;
            case R.id.menu_border:
                showPanel(R.id.view_shape_border_panel);
                break;

            case R.id.menu_sticker:
                showPanel(R.id.view_sticker_panel);
                break;
            case R.id.menu_text:
                showPanel(R.id.view_text_panel);
                break;
            // Clears every stored path, rebuilds the same shape with empty cells, and removes all
            // stickers before the base reset runs.
            case R.id.restore: {
                imagePaths.clear();
                setShape(shapeRes);
                stickerLayout.removeAllViews();
                initImageFileName();
            }
            break;
        }
    }

    /**
     * Does nothing if resId is not in the layout. Otherwise it shows exactly that one of the four
     * panels and hides the other three. The effect panel fades in from the bottom only when it was
     * hidden, so switching between panels does not replay the animation.
     */
    private void showPanel(int resId) {
        try {
            if (findViewById(resId) != null) {
                findViewById(R.id.view_shape_panel).setVisibility(resId == R.id.view_shape_panel ? View.VISIBLE : View.GONE);
                findViewById(R.id.view_shape_border_panel).setVisibility(resId == R.id.view_shape_border_panel ? View.VISIBLE : View.GONE);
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

    @Override
    protected void showSaveDialog() {
        // Nothing was added yet, so leave without asking to save
        if (imagePaths.size() <= 0 && stickerLayout.getChildCount() <= 0) {
            interstitialAd.openActivity(MainActivity.class, true);
        } else
            super.showSaveDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // A null result intent makes data.getData() throw, and the catch below
                        // prints the error.
                        String path = FileHelper.getPath(context, data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            // getChildAt returns null for an index outside the grid. For example,
                            // selectedIndex 5 left over from a 6-cell shape finds no container
                            // after switching to 2 cells, and the result is dropped.
                            ViewGroup container = (ViewGroup) gridLayout.getChildAt(selectedIndex);
                            if (container != null) {
                                // Relies on the nesting that buildCells creates: container, then
                                // the grey frame, then the image view.
                                ViewGroup alphaLayout = (ViewGroup) container.getChildAt(0);
                                ImageView iv = (ImageView) alphaLayout.getChildAt(0);
                                if (path != null) {
                                    // The path is stored before loading, so a later setShape
                                    // rebuild shows the same image in that cell again.
                                    imagePaths.put(selectedIndex, path);
                                    loadImage(iv, "file://" + path);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Both ads are released and their fields nulled before the base teardown.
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
