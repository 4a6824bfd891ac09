/*
 * The activity is found through the package manager rather than named, so the picture follows
 * whatever the manifest marks as launcher. Native graphics mode makes the drawn bitmap hold real
 * pixels.
 */
package com.galvirel.whatsappgroups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: under Robolectric, the host here, starts the launcher activity that the
 * manifest names, lets it settle and writes a picture of its window to target/launch.png.
 * Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Gives null when the manifest declares no launcher activity, and the next line then
        // throws a NullPointerException.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launcher intent makes it what getIntent returns, as on a real launch.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Runs tasks posted during setup, such as ad loads and database events, before the window
        // is drawn.
        shadowOf(activity.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // setup() has laid the window out, so these are its real width and height. A zero size
        // would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // FileOutputStream creates no directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
