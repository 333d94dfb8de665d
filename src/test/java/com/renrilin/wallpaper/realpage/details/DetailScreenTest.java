/*
 * Opens the detail screen against the served records and checks paging, the view type of each
 * page, video playback and back handling. open() and scrollTo() wait for the screen's own state
 * instead of fixed delays, and ActionsTest reuses both. swipeUp sends real touch events, so a page
 * change can also come from a drag gesture and not only from scrollToPosition.
 */
package com.renrilin.wallpaper.realpage.details;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.R;

import com.renrilin.wallpaper.ScreenTest;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyWallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen on the records file of src/test/resources/wallpapers (25 records, ids 1-25, every third dynamic; 1-23 in category 7). */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest extends ScreenTest {
    /**
     * Builds and shows the screen, then waits until the first records have loaded and a current
     * page is bound.
     */
    static ActivityController<LazyWallpaperActivity> open(Intent intent) throws InterruptedException {
        ActivityController<LazyWallpaperActivity> controller = Robolectric.buildActivity(LazyWallpaperActivity.class, intent).setup();
        // Registering the controller lets ScreenTest destroy the screen after the test, so its
        // event subscriptions do not reach later tests.
        OPENED.add(controller);
        LazyWallpaperActivity activity = controller.get();
        await(() -> !activity.recordList.isEmpty() && activity.currentItem != null);
        return controller;
    }

    static void scrollTo(LazyWallpaperActivity activity, int position) throws InterruptedException {
        // The layout manager jumps without animation; the screen's own page tracking must still
        // report the new position.
        activity.layoutManager.scrollToPosition(position);
        await(() -> activity.currentPosition == position);
    }

    @Test
    public void opensTheCategorysFirstPageAtTheGivenPosition() throws Exception {
        // every extra of the screen is read under the same (hidden, empty) key: 7 is category and position
        LazyWallpaperActivity activity = open(new Intent().putExtra("", 7)).get();

        await(() -> activity.currentPosition == 7);
        // Records are loaded in pages of 20, so the category's first page fills the adapter.
        assertEquals(20, activity.adapter.getItemCount());
        // Position 7 holds id 8 because positions count from 0 and ids from 1.
        assertEquals(8, activity.currentItem.getData().getId());
        // Positions 0 and 1 have different view types, and position 1 is the static page that
        // staticPageShowsTheImage opens.
        assertEquals(2, activity.adapter.getItemViewType(0));
        assertEquals(1, activity.adapter.getItemViewType(1));
    }

    @Test
    public void pagingLoadsMoreNearTheEndAndStopsAtAnEmptyPage() throws Exception {
        LazyWallpaperActivity activity = open(new Intent()).get();
        assertEquals(20, activity.recordList.size());

        // Reaching the last loaded position, 19 (id 20), triggers loading the next page.
        scrollTo(activity, 19);
        assertEquals(20, activity.currentItem.getData().getId());
        // The second page brings the five remaining records; the load is not marked final because
        // that page was not empty.
        await(() -> activity.recordList.size() == 25);
        assertFalse(activity.noMoreData);

        scrollTo(activity, 24);
        // Reaching position 24 loads a further page, which is empty and marks the end.
        await(() -> activity.noMoreData);
        assertEquals(25, activity.recordList.size());
    }

    /** A finger drags the list up from 80% to 20% of its height, so the page changes inside the scroll step. */
    static void swipeUp(RecyclerView list) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.8f, 0));
        // Six moves of 10% each take the finger from 0.8 to 0.2 of the height, 10 ms apart.
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, list.getHeight() * (0.8f - step * 0.1f), 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 70, MotionEvent.ACTION_UP, x, list.getHeight() * 0.2f, 0));
    }

    @Test
    public void dynamicPagePlaysInALoopFollowingTheLifecycle() throws Exception {
        // opened on category 7 at 7, the shared video view has never been laid out before the swipe to 9
        ActivityController<LazyWallpaperActivity> controller = open(new Intent().putExtra("", 7));
        LazyWallpaperActivity activity = controller.get();
        // Moving to position 8 first makes the swipe land on the dynamic page at 9.
        scrollTo(activity, 8);
        swipeUp(activity.findViewById(R.id.recyclerView));
        await(() -> activity.currentPosition == 9);
        IjkMediaPlayer player = (IjkMediaPlayer) activity.videoView.mediaPlayer;
        await(player::isPlaying);
        View page = (View) activity.currentItem;
        assertTrue(page instanceof LazyDynamicWallpaperView);
        // The single video view is moved into the current dynamic page.
        assertSame(page, activity.videoView.getParent());
        // The video view must reach the page's full laid-out size, and waiting for a height above
        // 0 keeps an unlaid page from passing.
        await(() -> activity.videoView.getHeight() == page.getHeight() && page.getHeight() > 0);
        assertEquals(page.getWidth(), activity.videoView.getWidth());
        assertEquals(activity.currentItem.getData().getSourceUrl(), player.getDataSource().toString());
        assertTrue(player.isLooping());

        // The player follows the activity: pausing stops playback and resuming restarts it.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // Moving to static page 1 detaches the video view and stops the player.
        scrollTo(activity, 1);
        assertNull(activity.videoView.getParent());
        assertFalse(player.isPlaying());
    }

    @Test
    public void staticPageShowsTheImage() throws Exception {
        LazyWallpaperActivity activity = open(new Intent()).get();
        scrollTo(activity, 1);
        LazyStaticWallpaperView page = (LazyStaticWallpaperView) activity.currentItem;

        // the record's own image (static.png, 32x48), not the placeholder
        await(() -> page.binding.wallpaperImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) page.binding.wallpaperImage.getDrawable()).getBitmap().getWidth() == 32
                && ((BitmapDrawable) page.binding.wallpaperImage.getDrawable()).getBitmap().getHeight() == 48);
        // Position 1 holds the record with id 2.
        assertEquals(2, page.getData().getId());
    }

    @Test
    public void backFinishesWithResult8888OrAtOnceWithoutTheSetCallRow() throws Exception {
        LazyWallpaperActivity activity = open(new Intent()).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With the set-call row shown, back finishes with result 8888.
        assertEquals(8888, shadowOf(activity).getResultCode());

        LazyWallpaperActivity hidden = open(new Intent().putExtra("", false)).get();
        hidden.onBackPressed();
        assertTrue(hidden.isFinishing());
        // 0 is RESULT_CANCELED, the result an activity has when none was set, so this screen
        // finished without setting one.
        assertEquals(0, shadowOf(hidden).getResultCode());
    }
}
