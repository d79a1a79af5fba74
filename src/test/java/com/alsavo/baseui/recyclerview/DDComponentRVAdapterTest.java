/*
 * Runs a Rows.RowAdapter inside a laid-out RecyclerView under Robolectric. It records observer
 * calls to see how appendData and removeItem notify, and reads child views to see what the list
 * then shows. The second test reads StaggeredGridLayoutManager layout params to see which row
 * types take the full width.
 */
package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.alsavo.commons.v2.bean.DDComponentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alsavo.baseui.recyclerview.Rows.idle;
import static com.alsavo.baseui.recyclerview.Rows.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DDComponentRVAdapterTest {

    @Test
    public void appendReplaceAndRemoveReachTheList() {
        Rows.RowAdapter adapter = new Rows.RowAdapter("c1", 1);
        RecyclerView list = Rows.show(adapter, new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("insert " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("remove " + positionStart + "+" + itemCount);
            }
        });

        DDComponentBean first = page(3);
        adapter.appendData(first);
        adapter.appendData(page(2));
        adapter.removeItem(first.cmpItems.get(0));
        idle();
        // The first page on an empty adapter refreshes everything. The second page lands at 3,
        // after the three existing rows. Removing the first row drops position 0.
        assertEquals(Arrays.asList("all", "insert 3+2", "remove 0+1"), events);
        // 3 + 2 − 1 = 4 rows.
        assertEquals(4, list.getChildCount());

        DDComponentBean replacement = page(2);
        // Passing true replaces the rows instead of adding to them, so only the two new rows
        // remain.
        adapter.appendData(replacement, true);
        idle();
        assertEquals(2, list.getChildCount());
        // Rows show their item's hashCode, so the text proves position 1 holds the replacement's
        // second item.
        assertEquals(String.valueOf(replacement.cmpItems.get(1).hashCode()),
                ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void onlyWaterfallRowsShareTheColumnsOfAStaggeredGrid() {
        // Kinds 1, 3 give position 0 an ItemView1 row and position 1 an ItemView3 row in a
        // two-column grid.
        Rows.RowAdapter adapter = new Rows.RowAdapter("c1", 1, 3);
        RecyclerView list = Rows.show(adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter.appendData(page(2));
        idle();
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) list.getChildAt(0).getLayoutParams()).isFullSpan());
        assertFalse(((StaggeredGridLayoutManager.LayoutParams) list.getChildAt(1).getLayoutParams()).isFullSpan());
    }
}
