/*
 * Checks the grid's layout and images, the thumbnail cache, the task's tag check, tapping through
 * to the detail screen, and Up navigation. Every AsyncTask's background work is sent to a
 * single-thread executor that counts each start. finishTasks then drains that executor and idles
 * the main looper, so each doInBackground has ended and each onPostExecute has run before the
 * assertions. Because finishTasks shuts the executor down, a test calls it once, after all the
 * loads it needs have started.
 */
package com.mivorio.dev703525.app866854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * A new executor is created per test in setUp, because finishTasks shuts the previous one down
     * for good.
     */
    private ExecutorService background;
    /**
     * Incremented once per task handed to the executor. aSecondBindTakesTheCachedThumbnail
     * compares it before and after a rebind to prove no decode started.
     */
    private final AtomicInteger tasksStarted = new AtomicInteger();

    @Before
    public void setUp() {
        background = Executors.newSingleThreadExecutor();
        // Every task, whether it was started with execute() or on the thread pool, lands here, so
        // its work runs on the background thread that finishTasks waits for.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> {
            tasksStarted.incrementAndGet();
            background.execute(runnable);
        });
    }

    /** Lets every started thumbnail task finish off the main thread, then runs its result. */
    private void finishTasks() throws InterruptedException {
        // After shutdown the executor takes no new tasks but still runs the queued ones.
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        // onPostExecute is posted to the main looper, so idling it is what caches the results and
        // sets the images.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Decodes the reference bitmap straight from the assets, for sameAs comparisons against what a
     * view shows.
     */
    static Bitmap asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap shown(ImageView view) {
        // Throws if the view holds no drawable or a non-bitmap one, which fails the test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * At mdpi, 1 dp is 1 px, so the screen is 1000 px wide.
     */
    @Test
    @Config(qualifiers = "w1000dp-h1600dp-mdpi")
    public void opensAGridWithEachPhotoInItsCell() throws Exception {
        Gallery177304 gallery = Robolectric.buildActivity(Gallery177304.class).setup().get();
        finishTasks();

        assertEquals("Gallery", gallery.getActionBar().getTitle());
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // 1000 px wide, a third of that is 333 px, which leaves a remainder: the columns round up.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Four columns at 250 px fill the 1000 px width, so one row of four cells is laid out.
        assertEquals(4, recycler.getChildCount());
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery177304_photo_index_files);
        for (int i = 0; i < photos.length; i++) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so every listed photo must be on screen.
            ImageView thumbnail = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            assertEquals(250, thumbnail.getLayoutParams().width);
            assertTrue(asset("Gallery177304/gallery_0/" + photos[i]).sameAs(shown(thumbnail)));
        }
    }

    @Test
    public void aSecondBindTakesTheCachedThumbnail() throws Exception {
        Gallery177304 gallery = Robolectric.buildActivity(Gallery177304.class).setup().get();
        finishTasks();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        BitmapDrawable cached = (BitmapDrawable) thumbnail.getDrawable();
        // Taken after the first round of loads, so any later increase could only come from the
        // rebind.
        int started = tasksStarted.get();

        // Clearing the view first proves that the drawable checked below was put back by the bind.
        thumbnail.setImageDrawable(null);
        recycler.getAdapter().onBindViewHolder(holder, 0);

        assertEquals(started, tasksStarted.get());
        assertSame(cached, thumbnail.getDrawable());
        // On a cache hit the bind leaves no tag on the view, which this assertion requires.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void aTaskLeavesAViewRetaggedForAnotherPhotoAlone() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view now claims photo2.jpg while the task below decodes photo1.jpg.
        view.setTag("Gallery177304/gallery_0/photo2.jpg");

        new ThumbnailTask(view, "Gallery177304/gallery_0/photo1.jpg").execute();
        finishTasks();

        // The task still caches its drawable, but the tag mismatch keeps it off the view.
        assertNull(view.getDrawable());
    }

    @Test
    public void tappingAPhotoShowsItFullSize() throws Exception {
        Gallery177304 gallery = Robolectric.buildActivity(Gallery177304.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The click on position 1 should start the detail screen with index_position 1.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery177304_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // Built from the captured intent, so the detail screen reads the same extra.
        Gallery177304_Content detail = Robolectric.buildActivity(Gallery177304_Content.class, started).setup().get();
        finishTasks();
        // Index 1 resolves to photo2.jpg. finishTasks also drains the gallery's own thumbnail
        // tasks started during setup.
        assertTrue(asset("Gallery177304/gallery_0/photo2.jpg").sameAs(shown(detail.findViewById(R.id.photo))));
    }

    @Test
    public void upFromTheDetailScreenReturnsToTheGallery() {
        Gallery177304 gallery = Robolectric.buildActivity(Gallery177304.class).setup().get();
        // The gallery shows no Up arrow, while the detail screen does because its parent array
        // names a class.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Gallery177304_Content detail = Robolectric.buildActivity(Gallery177304_Content.class).setup().get();
        assertTrue((detail.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        ShadowActivity shadow = shadowOf(detail);
        // A home click goes to onOptionsItemSelected, which returns true only when a parent is
        // reachable.
        assertTrue(shadow.clickMenuItem(android.R.id.home));

        Intent up = shadow.getNextStartedActivity();
        // The first entry of the detail screen's parent array is the gallery, and CLEAR_TOP with
        // finish() returns to it instead of stacking a new copy.
        assertEquals(Gallery177304.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detail.isFinishing());
    }
}
