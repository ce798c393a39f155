/*
 * Shared Robolectric test base. start builds activities and takes them to the resumed state,
 * pressBack, touch and pickPhoto simulate input, and assertOpens, assertButtonsAndBanner, draw and
 * field check results. The image loader works on its own threads, and its results reach views only
 * when the main looper runs. Tests therefore use waitFor, which alternates idling the looper with
 * short sleeps until a condition holds. destroyImageLoader runs after each test.
 */
package com.sellato.picture.fashion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hnnmsl.picture.fashion.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in the App that the manifest names, and waits for the image loader's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void destroyImageLoader() {
        // The loader is a singleton that would keep this test's App for the next one.
        ImageLoader.getInstance().destroy();
    }

    protected static void idle() {
        // Runs every task already queued on the paused main looper, including results posted by
        // background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for 10 s at most.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10000 ms and is checked after each condition test, so a condition met
        // just before it still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets the loader threads make progress between idles.
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // views get laid out.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void pressBack(Activity activity) {
        // Only ACTION_DOWN is sent, which is enough for activities that act in onKeyDown.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The activity started the target and finished.
     */
    protected static void assertOpens(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    /**
     * Each button is on screen, and the banner holder shows the ad.
     */
    protected static void assertButtonsAndBanner(Activity activity, int... buttons) {
        for (int id : buttons) {
            assertTrue(activity.findViewById(id).isShown());
        }
        ViewGroup banner = activity.findViewById(R.id.banner_holder);
        // Expects the holder's first child to be a TextView whose text is exactly Ad.
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    /**
     * A touch that goes down at (x, y) and up at (x + dx, y + dy), in view and screen coordinates.
     */
    protected static void touch(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // With no offset no MOVE is sent, so a zero-offset call is a pure tap; a non-zero offset
        // moves in a single step.
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lets click handlers and posted work run before the caller checks the result.
        idle();
    }

    /**
     * Answers the gallery pick that the activity started with a 40x40 photo of one colour.
     */
    protected static void pickPhoto(Activity activity, int color) throws IOException {
        // Takes the most recent activity started for result, which must be the gallery pick.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = File.createTempFile("photo", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivered to the activity's onActivityResult with the request code of the original pick.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * The view drawn into a bitmap of its size.
     */
    protected static Bitmap draw(View view) {
        // The view must have been laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // Walks up from the runtime class so that fields declared in a superclass are found;
        // NoSuchFieldException is rethrown only after a class with no superclass has been
        // searched.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // Unchecked cast: a wrong T fails at the caller's assignment, not here.
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }
}
