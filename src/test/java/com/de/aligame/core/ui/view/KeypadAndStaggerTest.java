/*
 * Robolectric tests for KeyGridView with KeypadAdapter, and for StaggerAnimator. The grid tests
 * fill the adapter's items field directly, lay the grid out by idling the main looper, then tap
 * cells by their on-screen rectangles and compare the recorded selection and click events in
 * order. The stagger test checks the start offsets, the first frame of the first view's animation
 * and the end callback.
 */
package com.de.aligame.core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galritix.KeypadAdapter;
import galritix.KeypadAdapter.KeypadItem;
import galritix.ResourceUtils;
import galritix.StaggerAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The on-screen keypad and the staggered entrance. */
@RunWith(RobolectricTestRunner.class)
public class KeypadAndStaggerTest {
    private Activity activity;
    /**
     * Mixed log: selection changes go in as [view, index, selected] lists and clicks as "click n"
     * strings, so one list keeps their relative order.
     */
    private final List<Object> heard = new ArrayList<Object>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View find(View root, String id) {
        return root.findViewById(ResourceUtils.getId(activity, id));
    }

    private void listen(KeyGridView grid) {
        grid.setOnItemSelectedListener(new KeyGridView.OnCellSelectedListener() {
            @Override
            public void onSelectionChanged(View selectedView, int index, boolean selectOrUnSelect, ViewGroup parent) {
                heard.add(Arrays.asList(selectedView, index, selectOrUnSelect));
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                heard.add("click " + position);
            }
        });
    }

    /**
     * Down and up at the same point and time, which the grid has to treat as a tap.
     */
    private void tap(View grid, int x, int y) {
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void keypadShowsKeysAndReportsTouchedCell() {
        String delete = activity.getString(ResourceUtils.getStringId(activity, "delete"));
        KeypadAdapter adapter = new KeypadAdapter(activity);
        // Four keys on two columns: two digits, a delete key with an icon, and an item whose child
        // is expected to be the supplied resend view itself.
        adapter.items = Arrays.asList(new KeypadItem("1"), new KeypadItem("2"),
                new KeypadItem(delete, android.R.drawable.ic_delete), new KeypadItem("resend_sms"));
        TextView resend = new TextView(activity);
        adapter.setResendView(resend);
        KeyGridView grid = new KeyGridView(activity, null);
        grid.setNumColumns(2);
        grid.setAdapter(adapter);
        listen(grid);
        activity.setContentView(grid);
        // Runs the pending layout pass so the grid has child views to inspect and tap.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", ((TextView) find(grid.getChildAt(1), "ali_de_bd_ime_text_num")).getText().toString());
        assertEquals(View.GONE, find(grid.getChildAt(2), "ali_de_bd_ime_text_num").getVisibility());
        assertEquals(View.VISIBLE, find(grid.getChildAt(2), "ali_de_bd_ime_icon").getVisibility());
        assertSame(resend, grid.getChildAt(3));

        Rect cell = new Rect();
        grid.getChildAt(1).getGlobalVisibleRect(cell);
        tap(grid, cell.centerX(), cell.centerY());
        // Expected order for the first tap: an unselect with null view and index -1, then the
        // select of cell 1, then the click.
        assertEquals(Arrays.<Object>asList(Arrays.asList(null, -1, false), Arrays.asList(grid.getChildAt(1), 1, true), "click 1"), heard);

        heard.clear();
        // Selecting the index that is already selected reports nothing; changing it reports the
        // old cell unselected before the new one selected.
        grid.setSelection(1);
        assertEquals(0, heard.size());
        grid.setSelection(0);
        assertEquals(Arrays.<Object>asList(Arrays.asList(grid.getChildAt(1), 1, false), Arrays.asList(grid.getChildAt(0), 0, true)), heard);
    }

    @Test
    public void keypadTouchFollowsScrollAndSkipsEmptySpace() {
        KeypadAdapter adapter = new KeypadAdapter(activity);
        List<KeypadItem> items = new ArrayList<KeypadItem>();
        // 21 keys in two columns make 11 rows, the last holding only key 20 in its left column;
        // the 200-pixel height forces scrolling.
        for (int i = 0; i < 21; i++) {
            items.add(new KeypadItem(String.valueOf(i)));
        }
        adapter.items = items;
        KeyGridView grid = new KeyGridView(activity, null);
        grid.setNumColumns(2);
        grid.setAdapter(adapter);
        activity.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        shadowOf(Looper.getMainLooper()).idle();
        Rect cell = new Rect();
        grid.getChildAt(0).getGlobalVisibleRect(cell);
        // This tap happens before the listeners are attached, so whatever it reports is not
        // recorded.
        tap(grid, cell.centerX(), cell.centerY());

        listen(grid);
        grid.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position, so adapter position 20 is child 20
        // minus first.
        int first = grid.getFirstVisiblePosition();
        View last = grid.getChildAt(20 - first);
        heard.clear();
        last.getGlobalVisibleRect(cell);
        // Half a cell to the right of key 20 is the empty right column of the last row; the tap
        // there must report nothing.
        tap(grid, cell.right + cell.width() / 2, cell.centerY());
        assertEquals(0, heard.size());

        grid.getChildAt(0).getGlobalVisibleRect(cell);
        tap(grid, cell.centerX(), cell.centerY());
        // Tapping the top visible child unselects key 20, which setSelection chose, then selects
        // and clicks that child's position.
        assertEquals(Arrays.<Object>asList(Arrays.asList(last, 20, false), Arrays.asList(grid.getChildAt(0), first, true), "click " + first), heard);
    }

    @Test
    public void staggerStartsEachViewAfterTheLastAndReportsTheEnd() {
        LinearLayout row = new LinearLayout(activity);
        View[] views = {new View(activity), new View(activity), new View(activity)};
        StaggerAnimator animator = new StaggerAnimator(2, 0x01);
        // With a 50 ms delay each added view starts 50 ms after the one before: offsets 0, 50 and
        // 100.
        animator.setDelay(50);
        for (View view : views) {
            row.addView(view);
            animator.addView(view);
        }
        animator.addAnimationsEndListener(new StaggerAnimator.AnimationsEndListener() {
            @Override
            public void onAllAnimationsEnd() {
                heard.add("end");
            }
        });
        activity.setContentView(row);
        animator.start();

        assertEquals(0, views[0].getAnimation().getStartOffset());
        assertEquals(50, views[1].getAnimation().getStartOffset());
        assertEquals(100, views[2].getAnimation().getStartOffset());

        Animation first = views[0].getAnimation();
        // Sizes the animation as a 10 by 10 view in a 100 by 100 parent; starting at time 0 and
        // sampling at time 0 gives its first frame.
        first.initialize(10, 10, 100, 100);
        Transformation start = new Transformation();
        first.setStartTime(0);
        first.getTransformation(0, start);
        float[] values = new float[9];
        start.getMatrix().getValues(values);
        // The first frame is expected about 175 to the right, with no vertical shift and full
        // alpha.
        assertEquals(175f, values[Matrix.MTRANS_X], 1f);
        assertEquals(0f, values[Matrix.MTRANS_Y], 0f);
        assertEquals(1f, start.getAlpha(), 0f);

        // Two seconds of looper time finish all three animations; the end listener must fire
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.<Object>asList("end"), heard);
    }
}
