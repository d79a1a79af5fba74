/*
 * Once scrolling settles, finds the highest visible adapter position from a LinearLayoutManager or
 * StaggeredGridLayoutManager and compares it with the adapter's last index. Subclasses supply
 * loadMore, which takes no argument.
 */
package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls loadMore once each time a scroll comes to rest with the adapter's last row visible.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // -1 means no known position, so other layout managers never trigger a load. An empty list
        // never does either, even though its last index is also -1.
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // There is one position per span and the largest wins, so spans ending at 8 and 9 give
            // 9.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (lastVisible != -1 && lastVisible == recyclerView.getAdapter().getItemCount() - 1) {
            loadMore();
        }
    }

    public abstract void loadMore();
}
