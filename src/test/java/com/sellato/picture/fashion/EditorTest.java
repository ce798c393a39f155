/*
 * Robolectric tests that drive the shared editor screens through their own buttons and then check
 * the views, popups, dialogs, toasts and files that result. Other test classes also call the
 * static helpers addSticker and addText. Each helper returns the view it just added by taking the
 * sticker layout's last child, so both rely on new stickers being appended. Each test starts its
 * own editor with the inherited start and reads private fields such as popup and imageFileName
 * through the inherited field helper.
 */
package com.sellato.picture.fashion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hnnmsl.picture.fashion.R;
import com.sellato.picture.fashion.body.StickerTextView;
import com.sellato.picture.fashion.body.StickerView;
import com.sellato.picture.fashion.fact.CocoActivity;
import com.sellato.picture.fashion.fact.MainActivity;
import com.sellato.picture.fashion.fact.MamaActivity;
import com.sellato.picture.fashion.fact.PipiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts that BaseStickerActivity gives every editor.
 */
public class EditorTest extends AppTestBase {

    /**
     * The three editor types that shareWorksInEveryEditor loops over; adding an editor here brings
     * it into that check.
     */
    private static final Class<?>[] EDITORS = {CocoActivity.class, MamaActivity.class, PipiActivity.class};

    /**
     * Opens the sticker panel and taps the first sticker, circle.png, a red disc.
     */
    static StickerView addSticker(Activity editor) throws InterruptedException {
        editor.findViewById(R.id.menu_sticker).performClick();
        RecyclerView list = editor.findViewById(R.id.stickerRecyclerView);
        // The panel's list fills after the click, and the wait is for exactly four rows, so
        // changing the number of stickers means changing this count too.
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(0).findViewById(R.id.item_shape).performClick();
        ViewGroup stickers = editor.findViewById(R.id.stickerLayout);
        // The sticker just added is taken as the layout's last child, which holds only while new
        // stickers are appended at the end.
        StickerView sticker = (StickerView) stickers.getChildAt(stickers.getChildCount() - 1);
        // The drawable is set after the click returns, so callers get a sticker whose image is
        // already in place, which the saved-picture check needs.
        waitFor(() -> sticker.getDrawable() != null);
        return sticker;
    }

    /**
     * Returns the layout's last child without waiting, because the tests read the text sticker
     * straight away. If nothing was added to an empty layout, getChildAt(-1) gives null and the
     * cast passes it through. Over earlier stickers it would instead return an older child.
     */
    static StickerTextView addText(Activity editor, String text) {
        editor.findViewById(R.id.menu_text).performClick();
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        editor.findViewById(R.id.add_text).performClick();
        ViewGroup stickers = editor.findViewById(R.id.stickerLayout);
        return (StickerTextView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    /**
     * The app's own external Pictures folder, where the save test reads the written file and the
     * don't-save test expects no files.
     */
    private static File picturesDir(Activity editor) {
        return editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Test
    public void stickerGoesOverThePicture() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        addSticker(coco);
        assertEquals(View.VISIBLE, coco.findViewById(R.id.view_sticker_panel).getVisibility());
        ViewGroup stickers = coco.findViewById(R.id.stickerLayout);
        assertEquals(1, stickers.getChildCount());
        // The sticker layout must be a direct child of image_panel, so stickers sit over the
        // picture and go into anything drawn from that panel.
        assertSame(coco.findViewById(R.id.image_panel), stickers.getParent());
    }

    @Test
    public void typedTextGoesOverThePictureAndEmptyTextDoesNot() {
        CocoActivity coco = start(CocoActivity.class);
        ViewGroup stickers = coco.findViewById(R.id.stickerLayout);
        addText(coco, "");
        assertEquals(View.VISIBLE, coco.findViewById(R.id.view_text_panel).getVisibility());
        // Adding empty text opens the text panel but must add nothing to the sticker layout.
        assertEquals(0, stickers.getChildCount());
        assertEquals("Hello", addText(coco, "Hello").getText().toString());
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void tapOpensRemovePopupAndDragMoves() throws Exception {
        MamaActivity mama = start(MamaActivity.class);
        ViewGroup stickers = mama.findViewById(R.id.stickerLayout);
        StickerView sticker = addSticker(mama);
        StickerTextView text = addText(mama, "Hi");
        // Touches need a laid-out view; with zero width there would be nothing under the touch
        // point.
        waitFor(() -> text.getWidth() > 0);

        // The last two numbers are the move. A drag of (50, 30) becomes exactly that translation,
        // and no popup is ever created for a drag.
        touch(text, 5, 5, 50, 30);
        assertEquals(50f, text.getTranslationX(), 0.01);
        assertEquals(30f, text.getTranslationY(), 0.01);
        assertNull(field(text, "popup"));

        // A move within the touch slop is still a tap.
        touch(sticker, 5, 5, 2, 1);
        assertEquals(0f, sticker.getTranslationX(), 0.01);
        PopupWindow popup = field(sticker, "popup");
        assertTrue(popup.isShowing());
        // Removing through the popup leaves only the text sticker, which moves down to index 0.
        popup.getContentView().findViewById(R.id.remove_sticker).performClick();
        assertEquals(1, stickers.getChildCount());
        assertSame(text, stickers.getChildAt(0));
    }

    @Test
    public void closePanelHidesThePanel() {
        PipiActivity pipi = start(PipiActivity.class);
        // The sticker menu shows the shared effect panel, and close_panel hides it with GONE
        // rather than INVISIBLE.
        pipi.findViewById(R.id.menu_sticker).performClick();
        assertEquals(View.VISIBLE, pipi.findViewById(R.id.effectPanel).getVisibility());
        pipi.findViewById(R.id.close_panel).performClick();
        assertEquals(View.GONE, pipi.findViewById(R.id.effectPanel).getVisibility());
    }

    @Test
    public void helpHintShowsOnlyOnEachEditorsFirstOpen() {
        start(CocoActivity.class);
        // The toast count adds up over the whole test. A second CocoActivity start keeps it at 1,
        // and MamaActivity and PipiActivity add one each for 3, so the hint is remembered per
        // editor type.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Tap the picture"));
        start(CocoActivity.class);
        assertEquals(1, ShadowToast.shownToastCount());
        start(MamaActivity.class);
        start(PipiActivity.class);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void saveWritesPictureWithStickersAndReturnsToStart() throws Exception {
        CocoActivity coco = start(CocoActivity.class);
        addSticker(coco);
        // Back opens a save dialog instead of leaving, and its positive button saves.
        pressBack(coco);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The file name comes from the editor's private imageFileName field.
        File saved = new File(picturesDir(coco), (String) field(coco, "imageFileName"));
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(saved)) {
            picture = BitmapFactory.decodeStream(in);
        }
        View panel = coco.findViewById(R.id.image_panel);
        // The picture is saved at the panel's width, not the source photo's width.
        assertEquals(panel.getWidth(), picture.getWidth());
        // A red centre pixel shows the sticker was drawn into the saved picture; this assumes a
        // new sticker lands at the panel's centre.
        assertEquals(Color.rgb(220, 40, 40), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertOpens(coco, MainActivity.class);
    }

    @Test
    public void dontSaveReturnsToStartWithoutWriting() {
        // Runs for MamaActivity and PipiActivity in turn. The negative button must return to
        // MainActivity and leave the Pictures folder empty.
        for (Class<?> type : new Class<?>[]{MamaActivity.class, PipiActivity.class}) {
            Activity editor = start(type.asSubclass(Activity.class));
            pressBack(editor);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertOpens(editor, MainActivity.class);
            assertEquals(0, picturesDir(editor).list().length);
        }
    }

    @Test
    public void restoreGivesTheNextSaveANewName() throws Exception {
        MamaActivity mama = start(MamaActivity.class);
        String first = field(mama, "imageFileName");
        // The short pause puts time between the first name and the restore; the assertion only
        // needs the two names to differ.
        Thread.sleep(5);
        mama.findViewById(R.id.restore).performClick();
        assertNotEquals(first, field(mama, "imageFileName"));
    }

    @Test
    public void shareWorksInEveryEditor() {
        for (Class<?> type : EDITORS) {
            Activity editor = start(type.asSubclass(Activity.class));
            editor.findViewById(R.id.share).performClick();
            // The editor starts a chooser, and the ACTION_SEND intent itself travels in the
            // chooser's EXTRA_INTENT.
            Intent chooser = shadowOf(editor).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Picture Fashion", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
