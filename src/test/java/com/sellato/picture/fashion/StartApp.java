/*
 * Checks the launch path by running it rather than by asserting. The launcher activity comes from
 * the package manager's launch intent, not from a named class, so this follows whatever the
 * manifest declares. After setup and idle, the decor view is walked for visible text and then
 * drawn into a bitmap of its own size.
 */
package com.sellato.picture.fashion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the manifest's App, then its launcher activity. Prints what the
 * screen shows and saves a picture of it as target/screen.png. Run: mvn -B -ntp test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component gives the activity's class name, which Class.forName then
        // loads.
        ActivityInfo info = app.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        System.out.println("App " + app.getClass().getName() + " starts " + info.name);
        // setup runs create, start, resume and visible, and the launch intent is passed so the
        // activity receives what a real launch would give it.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size; a view with zero width would be
        // rejected by createBitmap.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so text inside GONE or INVISIBLE
        // parents is never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons extend TextView, so their labels are printed too.
        if (view instanceof TextView) System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
