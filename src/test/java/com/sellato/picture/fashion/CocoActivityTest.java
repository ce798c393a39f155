/*
 * Robolectric tests for CocoActivity, the collage editor whose grid cells hold ExchangeImageView
 * instances. Helpers reach a cell through its two wrapping view groups, fill it by tapping it and
 * answering the gallery pick started from its popup, and pick a layout from the shape strip. The
 * tests cover the initial square panel, rebuilding the grid per shape, border width and colour,
 * colour editing of a photo, restore, and whether back asks before leaving.
 */
package com.sellato.picture.fashion;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.hnnmsl.picture.fashion.R;
import com.sellato.picture.fashion.body.ExchangeImageView;
import com.sellato.picture.fashion.fact.CocoActivity;
import com.sellato.picture.fashion.fact.MainActivity;
import com.sellato.picture.fashion.util.ColorFilters;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CocoActivityTest extends AppTestBase {

    /**
     * A red-dominant opaque colour that turns grey when desaturated, so pixel checks can tell the
     * edited and unedited states apart.
     */
    private static final int PHOTO = Color.rgb(200, 40, 40);

    private static ExchangeImageView cell(CocoActivity coco, int index) {
        // Each grid child wraps the image in two view groups: the cell container, then an inner
        // group whose first child is the ExchangeImageView.
        ViewGroup container = (ViewGroup) ((GridLayout) coco.findViewById(R.id.gridLayout)).getChildAt(index);
        return (ExchangeImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    private static void waitForPhoto(ImageView view) throws InterruptedException {
        waitFor(() -> view.getDrawable() != null);
    }

    /**
     * Taps the cell, chooses an image in its popup and answers the gallery with the photo.
     */
    private static PopupWindow choosePhoto(CocoActivity coco, int index) throws Exception {
        ExchangeImageView cell = cell(coco, index);
        // A zero-offset touch at (10, 10) is a tap, which opens the cell's popup.
        touch(cell, 10, 10, 0, 0);
        // Read by reflection from the cell's private popup field.
        PopupWindow popup = field(cell, "popup");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.choose_image).performClick();
        // choose_image starts the gallery pick, which pickPhoto answers with a 40x40 image of
        // PHOTO.
        pickPhoto(coco, PHOTO);
        // The photo arrives asynchronously, so this waits until the cell has a drawable.
        waitForPhoto(cell);
        return popup;
    }

    private static void pickShape(CocoActivity coco, int position) throws InterruptedException {
        coco.findViewById(R.id.menu_shape).performClick();
        RecyclerView list = coco.findViewById(R.id.shapeRecyclerView);
        // Waits for the shape strip to lay out all nine items before clicking one by position.
        waitFor(() -> list.getChildCount() == 9);
        list.getChildAt(position).findViewById(R.id.item_shape).performClick();
    }

    @Test
    public void opensWithSquarePanelOneCellAndBanner() {
        CocoActivity coco = start(CocoActivity.class);
        View panel = coco.findViewById(R.id.image_panel);
        int width = coco.getResources().getDisplayMetrics().widthPixels;
        // The panel must be square and as wide as the screen, for example 480 x 480 on a 480 px
        // wide display.
        assertEquals(width, panel.getWidth());
        assertEquals(width, panel.getHeight());
        assertEquals(1, ((GridLayout) coco.findViewById(R.id.gridLayout)).getChildCount());
        assertButtonsAndBanner(coco, R.id.menu_shape, R.id.menu_border, R.id.menu_sticker, R.id.menu_text, R.id.restore, R.id.share);
    }

    @Test
    public void shapeRebuildsTheGridKeepingEachCellsPhoto() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        choosePhoto(coco, 0);
        // Shape position 7 is expected to give 3 columns by 2 rows, which is 6 cells.
        pickShape(coco, 7);
        GridLayout grid = coco.findViewById(R.id.gridLayout);
        assertEquals(3, grid.getColumnCount());
        assertEquals(2, grid.getRowCount());
        assertEquals(6, grid.getChildCount());
        // Choosing a shape is expected to close the effect panel.
        assertEquals(View.GONE, coco.findViewById(R.id.effectPanel).getVisibility());
        // The photo of cell 0 survives the rebuild, while cell 1 is new and empty.
        waitForPhoto(cell(coco, 0));
        assertNull(cell(coco, 1).getDrawable());

        coco.findViewById(R.id.menu_shape).performClick();
        idle();
        RecyclerView list = coco.findViewById(R.id.shapeRecyclerView);
        // The strip remembers the chosen shape: item 7 is activated and the default item 0 is not.
        assertTrue(list.getChildAt(7).findViewById(R.id.item_shape).isActivated());
        assertFalse(list.getChildAt(0).findViewById(R.id.item_shape).isActivated());
    }

    @Test
    public void borderSetsWidthAndColourOnEveryCell() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        // Position 5 is expected to give a grid of 4 cells.
        pickShape(coco, 5);
        coco.findViewById(R.id.menu_border).performClick();
        ((SeekBar) coco.findViewById(R.id.borderSeekBar)).setProgress(12);
        View picker = coco.findViewById(R.id.borderColorPicker);
        waitFor(() -> picker.getWidth() > 0);
        // A tap 2 px from the right end of the colour picker, at mid-height, is expected to give
        // Color.RED.
        touch(picker, picker.getWidth() - 2, picker.getHeight() / 2f, 0, 0);
        GridLayout grid = coco.findViewById(R.id.gridLayout);
        assertEquals(Color.RED, ((ColorDrawable) grid.getBackground()).getColor());
        assertEquals(4, grid.getChildCount());
        // Lets layout catch up with the new padding before widths are read.
        idle();
        for (int i = 0; i < 4; i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            assertEquals(12, cell.getPaddingLeft());
            // Padding of 12 on both sides makes the inner view 24 px narrower than the cell, so a
            // 200 px cell gives 176 px.
            assertEquals(cell.getWidth() - 24, cell.getChildAt(0).getWidth());
        }
    }

    @Test
    public void tappedCellTakesTheChosenPhoto() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        choosePhoto(coco, 0);
        // (20, 20) lies inside the one-colour 40x40 photo, so the pixel read there must equal
        // PHOTO.
        assertEquals(PHOTO, ColorFilters.getBitmap(cell(coco, 0)).getPixel(20, 20));
    }

    @Test
    public void editStyleAndBackColourChangeTheCell() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        ExchangeImageView cell = cell(coco, 0);
        PopupWindow imagePopup = choosePhoto(coco, 0);

        // Tapping again reopens the same popup instance that choosePhoto returned.
        touch(cell, 10, 10, 0, 0);
        imagePopup.getContentView().findViewById(R.id.edit_style).performClick();
        // The style popup is a private field of the image popup.
        PopupWindow stylePopup = field(imagePopup, "editStylePopup");
        assertTrue(stylePopup.isShowing());
        SeekBar saturation = stylePopup.getContentView().findViewById(R.id.saturationSeekBar);
        waitFor(() -> saturation.getWidth() > 0);
        // A tap at the bar's left end sets the saturation to 0.
        touch(saturation, 0, saturation.getHeight() / 2f, 0, 0);
        assertEquals(0, saturation.getProgress());
        Bitmap grey = ColorFilters.getBitmap(cell);
        int pixel = grey.getPixel(20, 20);
        // Zero saturation means red, green and blue are equal.
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));

        // A new photo starts from neutral bars: releasing the hue bar leaves it in colour.
        choosePhoto(coco, 0);
        // Waits until the new photo has replaced the grey one.
        waitFor(() -> ColorFilters.getBitmap(cell).getPixel(20, 20) == PHOTO);
        touch(cell, 10, 10, 0, 0);
        imagePopup.getContentView().findViewById(R.id.edit_style).performClick();
        // The hue bar is touched at its left end, using the saturation bar's height for y.
        touch(stylePopup.getContentView().findViewById(R.id.hueSeekBar), 0, saturation.getHeight() / 2f, 0, 0);
        assertEquals(PHOTO, ColorFilters.getBitmap(cell).getPixel(20, 20));

        touch(cell, 10, 10, 0, 0);
        imagePopup.getContentView().findViewById(R.id.back_color).performClick();
        PopupWindow colorPopup = field(imagePopup, "backColorPopup");
        View picker = colorPopup.getContentView().findViewById(R.id.backColorPicker);
        waitFor(() -> picker.getWidth() > 0);
        touch(picker, picker.getWidth() - 2, picker.getHeight() / 2f, 0, 0);
        // The back colour is expected on the cell's parent view, not on the image.
        assertEquals(Color.RED, ((ColorDrawable) ((View) cell.getParent()).getBackground()).getColor());
    }

    @Test
    public void restoreEmptiesEveryCellAndRemovesStickers() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        choosePhoto(coco, 0);
        // Restore must clear the sticker added here as well as the photo.
        EditorTest.addSticker(coco);
        coco.findViewById(R.id.restore).performClick();
        idle();
        // Cell 0 is expected to be empty again and stickerLayout to have no children.
        assertNull(cell(coco, 0).getDrawable());
        assertEquals(0, ((ViewGroup) coco.findViewById(R.id.stickerLayout)).getChildCount());
    }

    @Test
    public void backLeavesAtOnceOnlyWhenNothingWasAdded() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        // With no photo added, back is expected to skip the dialog, open MainActivity at once and
        // finish this activity.
        pressBack(coco);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertOpens(coco, MainActivity.class);

        coco = start(CocoActivity.class);
        // With a photo, back should ask first and keep the activity running until the question is
        // answered.
        choosePhoto(coco, 0);
        pressBack(coco);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(coco.isFinishing());
    }
}
