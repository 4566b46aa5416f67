/*
 * Robolectric tests for a custom horizontal adapter view. They check that children are placed in a
 * left-to-right row at full height and that a tap maps to the right item. They also check that a
 * drag scrolls within the row's bounds and that a new adapter or a data change rebuilds the
 * children. Each test starts from a five-item adapter measured and laid out at 120x40. The click
 * listener appends "position/id " so a test can compare a whole sequence of clicks as one string.
 */
package com.ixvetec.hoarding.frame.view;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Items are 50 wide in a 120x40 list, so the row is 250 wide and scrolls at most 130. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {
    private final HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication(), null);
    private final StringBuilder clicks = new StringBuilder();
    /**
     * getCount reads this field on every call, so changing it and then resetting the adapter or
     * notifying changes the item count.
     */
    private int count = 5;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() { return count; }
        public Object getItem(int position) { return position; }
        // Ids are offset by 10 so a click record shows position and id apart, e.g. "2/12".
        public long getItemId(int position) { return 10 + position; }
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            // Asks for 10 high, but the list lays each child out at its full 40-pixel height.
            view.setLayoutParams(new ViewGroup.LayoutParams(50, 10));
            return view;
        }
    };

    @Before
    public void setUp() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                assertSame(list, parent);
                // Every child is on screen, so child index equals adapter position here.
                assertSame(list.getChildAt(position), view);
                clicks.append(position).append('/').append(id).append(' ');
            }
        });
        list.setAdapter(adapter);
        // Children exist only after a measure and layout, and touches need them.
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 120, 40);
    }

    private void touch(int action, float x) {
        // y = 20 is the vertical middle of the 40-pixel list.
        list.dispatchTouchEvent(obtain(0, 0, action, x, 20, 0));
    }

    private void drag(float from, float to) {
        touch(ACTION_DOWN, from);
        // Two move steps let the view see a drag in progress before the up.
        touch(ACTION_MOVE, (from + to) / 2);
        touch(ACTION_MOVE, to);
        touch(ACTION_UP, to);
    }

    @Test
    public void itemsSitLeftToRightAtFullHeightAndATapReportsTheItem() {
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            View child = list.getChildAt(i);
            assertEquals(50 * i, child.getLeft());
            assertEquals(50, child.getWidth());
            assertEquals(40, child.getHeight());
        }
        // x = 110 lies in item 2 (100 to 150); a 2-pixel slip still counts as a tap.
        touch(ACTION_DOWN, 110);
        touch(ACTION_UP, 112);
        assertEquals("2/12 ", clicks.toString());
    }

    @Test
    public void dragScrollsWithinTheRowAndTapsFollow() {
        // Dragging 100 pixels left scrolls by 100 and reports no click.
        drag(110, 10);
        assertEquals(100, list.getScrollX());
        assertEquals("", clicks.toString());
        // At scroll 100, screen x 10 is row x 110, so this tap reports item 2.
        touch(ACTION_DOWN, 10);
        touch(ACTION_UP, 10);
        // A 610-pixel drag clamps at the 130 maximum; screen x 119 is then row x 249, inside item
        // 4.
        drag(110, -500);
        assertEquals(130, list.getScrollX());
        touch(ACTION_DOWN, 119);
        touch(ACTION_UP, 119);
        assertEquals("2/12 4/14 ", clicks.toString());
        // Dragging right past the start clamps the scroll at 0.
        drag(0, 500);
        assertEquals(0, list.getScrollX());
    }

    @Test
    public void newAdapterOrDataReplacesTheItems() {
        drag(110, 10);
        count = 2;
        // Setting an adapter again rebuilds from the current count and resets the earlier scroll
        // of 100 to 0.
        list.setAdapter(adapter);
        assertEquals(2, list.getChildCount());
        assertEquals(0, list.getScrollX());
        count = 3;
        // A data change needs a new layout before the third child appears at 100.
        adapter.notifyDataSetChanged();
        layout();
        assertEquals(3, list.getChildCount());
        assertEquals(100, list.getChildAt(2).getLeft());
    }
}
