/*
 * Tests the start screen and the screens that back leads through. The first test also checks that
 * the application class is App and that the image loader is ready. Every step starts a fresh
 * activity, so the next started intent read through the shadow belongs to that one action.
 */
package com.sellato.picture.fashion;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellato.picture.fashion.fact.CocoActivity;
import com.sellato.picture.fashion.fact.Ex1Activity;
import com.sellato.picture.fashion.fact.Ex2Activity;
import com.sellato.picture.fashion.fact.MainActivity;
import com.sellato.picture.fashion.fact.MamaActivity;
import com.sellato.picture.fashion.fact.PipiActivity;
import com.hnnmsl.picture.fashion.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends AppTestBase {

    @Test
    public void appStartsWithBannerAndButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // ImageLoader is already initialised before any activity has been started.
        assertTrue(ImageLoader.getInstance().isInited());
        MainActivity main = start(MainActivity.class);
        assertButtonsAndBanner(main, R.id.collage, R.id.magiz, R.id.pip, R.id.share);
        assertEquals("Collage", ((TextView) main.findViewById(R.id.collage)).getText().toString());
        assertEquals("Magazine", ((TextView) main.findViewById(R.id.magiz)).getText().toString());
        assertEquals("PIP", ((TextView) main.findViewById(R.id.pip)).getText().toString());
        assertEquals("Share", ((TextView) main.findViewById(R.id.share)).getText().toString());
    }

    @Test
    public void editorButtonsOpenTheirEditors() {
        int[] buttons = {R.id.collage, R.id.magiz, R.id.pip};
        // Buttons and editors are paired by index.
        Class<?>[] editors = {CocoActivity.class, MamaActivity.class, PipiActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh MainActivity for each button, so each assertOpens sees only that click's
            // intent.
            MainActivity main = start(MainActivity.class);
            main.findViewById(buttons[i]).performClick();
            assertOpens(main, editors[i]);
        }
    }

    @Test
    public void shareOffersTheAppName() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share is wrapped in a chooser, and the ACTION_SEND intent itself is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Picture Fashion", send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing leaves the start screen open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backLeadsThroughTheExitScreens() {
        MainActivity main = start(MainActivity.class);
        // Back on the start screen opens Ex1Activity instead of leaving.
        pressBack(main);
        assertOpens(main, Ex1Activity.class);

        Ex1Activity ex1 = start(Ex1Activity.class);
        // On Ex1Activity, yes leads on to Ex2Activity, while no and back both return to
        // MainActivity.
        ex1.findViewById(R.id.yes).performClick();
        assertOpens(ex1, Ex2Activity.class);
        ex1 = start(Ex1Activity.class);
        ex1.findViewById(R.id.no).performClick();
        assertOpens(ex1, MainActivity.class);
        ex1 = start(Ex1Activity.class);
        pressBack(ex1);
        assertOpens(ex1, MainActivity.class);

        Ex2Activity ex2 = start(Ex2Activity.class);
        ex2.findViewById(R.id.cancel).performClick();
        assertOpens(ex2, MainActivity.class);
        ex2 = start(Ex2Activity.class);
        pressBack(ex2);
        assertOpens(ex2, MainActivity.class);
        ex2 = start(Ex2Activity.class);
        // Only exit ends the chain: the activity finishes and starts nothing.
        ex2.findViewById(R.id.exit).performClick();
        assertTrue(ex2.isFinishing());
        assertEquals(null, shadowOf(ex2).getNextStartedActivity());
    }
}
