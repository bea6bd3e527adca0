/*
 * Finds the launcher activity through the package manager's launch intent and builds it through
 * the full setup lifecycle. It then polls the main looper so that posted thumbnail results get
 * applied. Each pass recounts the on-screen cells that hold a drawable and stops once that count
 * equals the adapter's item count, or after ten seconds. After that it draws the decor view into a
 * bitmap.
 */
package com.mivorio.dev703525.app866854;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: launches the launcher activity as the launcher
 * would, lets the thumbnails load, writes target/gallery.png and prints what it shows.
 * Run: mvn -B -q test -Dtest=GalleryStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The component comes from the manifest's launcher entry, so the activity class is not
        // named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the layout and the first binds have
        // run before polling starts.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        int shown = 0;
        // The deadline is ten seconds from now, with a 20 ms sleep between passes so that
        // background decodes can finish.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The count is reset each pass, so only the last pass's value is printed.
            shown = 0;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
                if (thumbnail.getDrawable() != null)
                    shown++;
            }
            // This equality can only hold when every adapter item has a laid-out child. Otherwise
            // the loop runs to the deadline.
            if (shown == recycler.getAdapter().getItemCount())
                break;
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so this needs the layout pass that
        // setup() triggered.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/gallery.png")) {
            // PNG is lossless, so the quality argument does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getActionBar().getTitle());
        System.out.println("Thumbnails shown: " + shown);
    }
}
