/*
 * Wraps a Rows.RowAdapter in LoadMoreWrapper, which adds a footer row after the adapter's rows.
 * The tests check the footer's look, that scrolling to the end calls the load listener, and what
 * showLoadComplete and disableLoadMore do to the footer. mLoads counts listener calls; JUnit makes
 * a fresh instance for each test, so it starts at zero each time.
 */
package com.alsavo.baseui.recyclerview;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.alsavo.baseui.recyclerview.Rows.idle;
import static com.alsavo.baseui.recyclerview.Rows.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreWrapperTest {

    private int mLoads;

    private RecyclerView showWrapped(LoadMoreWrapper wrapper, Rows.RowAdapter adapter, int rows) {
        // Rows go in before the list is shown, so the first layout already includes them.
        adapter.appendData(page(rows));
        return Rows.show(wrapper, new LinearLayoutManager(RuntimeEnvironment.getApplication()));
    }

    private static View lastRow(RecyclerView list) {
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static void scrollTo(RecyclerView list, int position) {
        // A smooth scroll runs over animation frames. Advancing the main looper's clock by five
        // seconds lets it finish and come to rest.
        list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void footerRowShowsLoadingOnTheGivenBackground() {
        Rows.RowAdapter adapter = new Rows.RowAdapter("c1", 1);
        LoadMoreWrapper wrapper = new LoadMoreWrapper(RuntimeEnvironment.getApplication(), adapter);
        ColorDrawable background = new ColorDrawable(0xff00ff00);
        wrapper.setFooterBg(background);
        RecyclerView list = showWrapped(wrapper, adapter, 3);

        // Three rows plus the footer.
        assertEquals(4, list.getChildCount());
        ViewGroup footer = (ViewGroup) lastRow(list);
        assertEquals("加载中...", ((TextView) footer.getChildAt(0)).getText().toString());
        // The footer carries the very drawable passed to setFooterBg.
        assertSame(background, footer.getBackground());

        // A change animation keeps the old footer holder while RecyclerView makes a new one.
        wrapper.notifyItemChanged(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, list.getChildCount());
        // The holder made for the change still gets the background.
        assertSame(background, lastRow(list).getBackground());
    }

    @Test
    public void scrollComingToRestAtTheEndLoadsMore() {
        final Rows.RowAdapter adapter = new Rows.RowAdapter("c1", 1);
        final LoadMoreWrapper wrapper = new LoadMoreWrapper(RuntimeEnvironment.getApplication(), adapter);
        wrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLoads++;
                adapter.appendData(page(10));
                wrapper.showLoadMore();
            }
        });
        RecyclerView list = showWrapped(wrapper, adapter, 40);

        // Position 20 of 40 is not the end, so no load.
        scrollTo(list, 20);
        assertEquals(0, mLoads);
        // Position 40 is the footer, just past the 40 rows.
        scrollTo(list, 40);
        assertEquals(1, mLoads);
        // 40 + 10 rows plus the footer give 51.
        assertEquals(51, wrapper.getItemCount());
    }

    @Test
    public void loadCompleteShowsTheEndAndDisablingDropsTheFooter() {
        Rows.RowAdapter adapter = new Rows.RowAdapter("c1", 1);
        LoadMoreWrapper wrapper = new LoadMoreWrapper(RuntimeEnvironment.getApplication(), adapter);
        wrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLoads++;
            }
        });
        RecyclerView list = showWrapped(wrapper, adapter, 40);

        wrapper.showLoadComplete();
        // After showLoadComplete, reaching the end no longer calls the listener, and the footer
        // reads "--end--".
        scrollTo(list, 40);
        assertEquals(0, mLoads);
        assertEquals("--end--", ((TextView) lastRow(list)).getText().toString());

        wrapper.disableLoadMore();
        idle();
        // With the footer gone, the last child is row 39, the adapter's last item.
        assertEquals(String.valueOf(adapter.getItem(39).hashCode()), ((TextView) lastRow(list)).getText().toString());
    }
}
