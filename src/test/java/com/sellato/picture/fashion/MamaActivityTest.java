/*
 * Tests MamaActivity's magazine editor: the panel's shape, the cover list, filling the photo slot
 * and restoring. Colours serve as the evidence. The picked photo is a flat PHOTO colour sampled at
 * (20, 20), and covers are told apart by their frame colour at (2, 2). choosePhoto and openCovers
 * are shared steps, and the restore test reuses EditorTest.addSticker to put a sticker on first.
 */
package com.sellato.picture.fashion;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hnnmsl.picture.fashion.R;
import com.sellato.picture.fashion.body.ExchangeImageView;
import com.sellato.picture.fashion.fact.MamaActivity;
import com.sellato.picture.fashion.util.ColorFilters;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MamaActivityTest extends AppTestBase {

    /**
     * A flat colour given to the photo picker, so any pixel of the photo shows it.
     */
    private static final int PHOTO = Color.rgb(250, 220, 0);

    /**
     * The colour of a cover's frame, at its top left corner.
     */
    private static int frameColour(ImageView view) {
        // Reads (2, 2) from the view's bitmap, which assumes the frame is at least three pixels
        // wide at that corner.
        return ColorFilters.getBitmap(view).getPixel(2, 2);
    }

    private static RecyclerView openCovers(MamaActivity mama) throws InterruptedException {
        mama.findViewById(R.id.menu_cover).performClick();
        RecyclerView list = mama.findViewById(R.id.coverRecyclerView);
        // Cover rows appear after the click; any row at all is enough here.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static void choosePhoto(MamaActivity mama) throws Exception {
        ExchangeImageView slot = mama.findViewById(R.id.exchangeImageView);
        // A touch with no move counts as a tap, which opens the slot's popup.
        touch(slot, 10, 10, 0, 0);
        PopupWindow popup = field(slot, "popup");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.choose_image).performClick();
        // The slot's drawable is set only after the pick is answered, hence the wait below.
        pickPhoto(mama, PHOTO);
        waitFor(() -> slot.getDrawable() != null);
    }

    @Test
    public void opensWithMagazinePanelUnderTheFirstCover() throws Exception {
        MamaActivity mama = start(MamaActivity.class);
        View panel = mama.findViewById(R.id.image_panel);
        int width = mama.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, panel.getWidth());
        // Height is the width times 19 / 14 in integer arithmetic: a 320-pixel-wide screen gives
        // 6080 / 14 = 434.
        assertEquals(width * 19 / 14, panel.getHeight());
        ImageView cover = mama.findViewById(R.id.cover_image);
        waitFor(() -> cover.getDrawable() != null);
        // The first cover is recognised by its blue frame.
        assertEquals(Color.rgb(30, 90, 200), frameColour(cover));
        assertButtonsAndBanner(mama, R.id.menu_cover, R.id.menu_sticker, R.id.menu_text, R.id.restore, R.id.share);
    }

    @Test
    public void pickedCoverShowsOverThePhotoAndLooksPicked() throws Exception {
        MamaActivity mama = start(MamaActivity.class);
        RecyclerView list = openCovers(mama);
        assertEquals(3, list.getAdapter().getItemCount());
        // Three covers are laid out in a two-column grid.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        list.getChildAt(1).performClick();
        ImageView cover = mama.findViewById(R.id.cover_image);
        // The wait checks both the drawable and the green frame, because a drawable alone could
        // still be the first cover's.
        waitFor(() -> cover.getDrawable() != null && frameColour(cover) == Color.rgb(40, 160, 80));
        // Only the picked row's check mark is activated.
        assertTrue(list.getChildAt(1).findViewById(R.id.item_check_status).isActivated());
        assertFalse(list.getChildAt(0).findViewById(R.id.item_check_status).isActivated());
    }

    @Test
    public void chosenPhotoFillsTheSlotAndEveryCover() throws Exception {
        MamaActivity mama = start(MamaActivity.class);
        choosePhoto(mama);
        ExchangeImageView slot = mama.findViewById(R.id.exchangeImageView);
        assertEquals(PHOTO, ColorFilters.getBitmap(slot).getPixel(20, 20));
        // The photo fills the slot's width.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, slot.getLayoutParams().width);
        RecyclerView list = openCovers(mama);
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView photo = list.getChildAt(i).findViewById(R.id.item_image);
            assertEquals(PHOTO, ColorFilters.getBitmap(photo).getPixel(20, 20));
        }
    }

    @Test
    public void restoreRemovesStickersAndThePhoto() throws Exception {
        MamaActivity mama = start(MamaActivity.class);
        choosePhoto(mama);
        EditorTest.addSticker(mama);
        mama.findViewById(R.id.restore).performClick();
        // Restore empties the slot, the sticker layout and the cover thumbnails; getBitmap gives
        // null where no picture is set.
        assertNull(ColorFilters.getBitmap(mama.findViewById(R.id.exchangeImageView)));
        assertEquals(0, ((ViewGroup) mama.findViewById(R.id.stickerLayout)).getChildCount());
        RecyclerView list = openCovers(mama);
        assertNull(ColorFilters.getBitmap(list.getChildAt(0).findViewById(R.id.item_image)));
    }
}
