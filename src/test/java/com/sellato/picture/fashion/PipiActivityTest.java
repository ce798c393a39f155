/*
 * Tests PipiActivity's picture-in-picture view by rendering it and sampling pixels. The photo is a
 * flat PHOTO colour, and each frame is recognised by its colour near the left edge. centre()
 * therefore shows the photo through the frame's window, and edge() shows the frame itself. The
 * last test drives the lifecycle by hand so the bitmaps are set before the view has a size.
 */
package com.sellato.picture.fashion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hnnmsl.picture.fashion.R;
import com.sellato.picture.fashion.body.PicInPicView;
import com.sellato.picture.fashion.fact.PipiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PipiActivityTest extends AppTestBase {

    private static final int PHOTO = Color.rgb(250, 220, 0);
    /**
     * The frame colours edge() expects: ORANGE for the first frame, PURPLE for the second.
     */
    private static final int ORANGE = Color.rgb(240, 140, 30);
    private static final int PURPLE = Color.rgb(140, 60, 200);

    /**
     * Picks the photo by tapping the picture, and waits until it shows in the frame's window.
     */
    private static View pickPhoto(PipiActivity pipi) throws Exception {
        View picture = pipi.findViewById(R.id.picInPicView);
        picture.performClick();
        // This calls the inherited two-argument pickPhoto with the PHOTO colour; the one-argument
        // overload here adds the tap before it and the wait after.
        pickPhoto(pipi, PHOTO);
        // The wait ends when the centre pixel turns PHOTO, which shows the photo is drawn.
        waitFor(() -> centre(picture) == PHOTO);
        return picture;
    }

    /**
     * Renders the view with the inherited draw and samples its middle, which lies in the frame's
     * window.
     */
    private static int centre(View picture) {
        Bitmap drawn = draw(picture);
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /**
     * Samples x = 2 halfway down, a point on the frame's border rather than in its window.
     */
    private static int edge(View picture) {
        Bitmap drawn = draw(picture);
        return drawn.getPixel(2, drawn.getHeight() / 2);
    }

    private static RecyclerView openFrames(PipiActivity pipi) throws InterruptedException {
        pipi.findViewById(R.id.menu_frame).performClick();
        RecyclerView list = pipi.findViewById(R.id.frameRecyclerView);
        // The frame list is expected to hold exactly three rows.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void opensWithSquarePictureAndTheFirstFrameSelected() throws Exception {
        PipiActivity pipi = start(PipiActivity.class);
        View picture = pipi.findViewById(R.id.picInPicView);
        int width = pipi.getResources().getDisplayMetrics().widthPixels;
        // The picture is a square as wide as the screen.
        assertEquals(width, picture.getWidth());
        assertEquals(width, picture.getHeight());
        assertButtonsAndBanner(pipi, R.id.menu_frame, R.id.menu_sticker, R.id.menu_text, R.id.share);
        RecyclerView list = openFrames(pipi);
        assertTrue(list.getChildAt(0).findViewById(R.id.item_check_status).isActivated());
        assertFalse(list.getChildAt(1).findViewById(R.id.item_check_status).isActivated());
    }

    @Test
    public void pickedPhotoShowsThroughTheFrame() throws Exception {
        PipiActivity pipi = start(PipiActivity.class);
        View picture = pickPhoto(pipi);
        assertEquals(ORANGE, edge(picture));
    }

    @Test
    public void anotherFrameRedrawsThePicture() throws Exception {
        PipiActivity pipi = start(PipiActivity.class);
        View picture = pickPhoto(pipi);
        openFrames(pipi).getChildAt(1).performClick();
        // The second frame repaints the border purple, and the centre must keep the photo.
        assertEquals(PURPLE, edge(picture));
        assertEquals(PHOTO, centre(picture));
    }

    @Test
    public void bitmapsSetBeforeTheFirstMeasureShowOnceMeasured() throws Exception {
        // Only create has run, so the view has not been measured and has zero size when the
        // bitmaps are set.
        ActivityController<PipiActivity> controller = Robolectric.buildActivity(PipiActivity.class).create();
        PicInPicView picture = controller.get().findViewById(R.id.picInPicView);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        Bitmap frame = BitmapFactory.decodeStream(controller.get().getAssets().open("pipIcon/orange.png"));
        // Both setters are called before the first measure; after start, resume, visible and idle,
        // the photo must still show at the centre.
        picture.setBitmaps(photo, frame);
        picture.setFrameBitmap(frame);
        controller.start().resume().visible();
        idle();
        assertEquals(PHOTO, centre(picture));
    }
}
