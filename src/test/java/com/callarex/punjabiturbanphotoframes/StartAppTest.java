/*
 * Launches the app through the manifest's launcher entry, as a phone's home screen would, and
 * checks that the first screen is MainAct with an action bar and a 15-item home grid. It then runs
 * the main looper until delayed work has settled, draws the whole window into a bitmap and saves
 * it as a PNG so the start screen can be looked at after the run.
 */
package com.callarex.punjabiturbanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.photoframe.config.PhotoFrameApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app the way the launcher does and writes a picture of its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void launcherOpensHomeWithToolbarAndCovers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PhotoFrameApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is read from the launch intent rather than named, so the test follows
        // whatever the manifest marks as launcher; getLaunchIntentForPackage returns null when
        // there is none, and this line then throws. setup() takes the activity through create,
        // start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof MainAct);
        assertTrue(((AppCompatActivity) activity).getSupportActionBar() != null);
        RecyclerView grid = activity.findViewById(R.id.recycler_view_home);
        assertEquals(15, grid.getAdapter().getItemCount());
        // Sleeping lets real time pass between idles, so work posted with delays can become due;
        // 20 rounds of 50 ms give about one second before the picture is taken.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap throws if either side is zero, so
        // layout must have run by this point.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen picture: " + png.getAbsolutePath());
    }
}
