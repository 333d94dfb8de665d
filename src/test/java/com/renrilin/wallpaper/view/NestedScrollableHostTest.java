package com.renrilin.wallpaper.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollableHostTest {

    /** Adapter of {@code count} items {@code width} pixels wide. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> items(int count, int width, boolean hosted) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view;
                if (hosted) {
                    RecyclerView row = new RecyclerView(parent.getContext());
                    row.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
                    row.setAdapter(items(10, 100, false));
                    NestedScrollableHost host = new NestedScrollableHost(parent.getContext());
                    host.addView(row, new ViewGroup.LayoutParams(-1, -1));
                    view = host;
                } else {
                    view = new TextView(parent.getContext());
                }
                view.setLayoutParams(new ViewGroup.LayoutParams(width, -1));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    private static void touch(ViewPager2 pager, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags a finger across the pager's first page by {@code dx}; returns the pager's scroll state. */
    private static int drag(ViewPager2 pager, float dx) {
        touch(pager, MotionEvent.ACTION_DOWN, 160, 100);
        for (int step = 1; step <= 2; step++) {
            touch(pager, MotionEvent.ACTION_MOVE, 160 + dx * step / 2, 100);
        }
        return pager.getScrollState();
    }

    private static ViewPager2 pagerOfHostedRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(items(3, -1, true));
        activity.setContentView(pager, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static RecyclerView firstRow(ViewPager2 pager) {
        return (RecyclerView) ((ViewGroup) pages(pager).getChildAt(0)).getChildAt(0);
    }

    private static RecyclerView pages(ViewPager2 pager) {
        return (RecyclerView) pager.getChildAt(0);
    }

    @Test
    public void childThatCanScrollKeepsTheTouchElseThePagerTakesIt() {
        // The row starts at its left edge: it can scroll its content left (finger to the left), and
        // the host keeps the pager off even when the first move is past the pager's own slop ...
        ViewPager2 pager = pagerOfHostedRows();
        assertEquals(ViewPager2.SCROLL_STATE_IDLE, drag(pager, -120));
        assertTrue(firstRow(pager).computeHorizontalScrollOffset() > 0);

        // ... but not right, so a drag to the right goes to the pager.
        pager = pagerOfHostedRows();
        assertEquals(ViewPager2.SCROLL_STATE_DRAGGING, drag(pager, 120));
        assertEquals(0, firstRow(pager).computeHorizontalScrollOffset());

        // A drag across the pager's direction is handed back to the pager to judge.
        pager = pagerOfHostedRows();
        touch(pager, MotionEvent.ACTION_DOWN, 160, 100);
        assertTrue(shadowOf(pages(pager)).getDisallowInterceptTouchEvent());
        touch(pager, MotionEvent.ACTION_MOVE, 165, 160);
        assertFalse(shadowOf(pages(pager)).getDisallowInterceptTouchEvent());
    }
}
