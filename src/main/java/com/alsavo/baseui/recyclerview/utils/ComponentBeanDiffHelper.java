/*
 * Turns successive DDComponentBean snapshots into RecyclerView change notifications. The first
 * update only fires the first-load callback. Each later update diffs the previous items against
 * the new ones with DiffUtil and sends the changes to the adapter, or else to the list callback.
 * After every update, a copy of the current items becomes the old list for the next diff.
 */
package com.alsavo.baseui.recyclerview.utils;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

import com.alsavo.commons.v2.bean.DDComponentBean;

public class ComponentBeanDiffHelper {

    /**
     * Null until the first updateData call; after that, a new bean that holds only a copy of the
     * last cmpItems.
     */
    private DDComponentBean mOldData;
    private DDComponentBean mNewData;
    private RecyclerView.Adapter<?> mAdapter;
    private boolean mDetectMoves;
    private ListUpdateCallback mListUpdateCallback;
    private FirstLoadCallback mFirstLoadCallback;

    public ComponentBeanDiffHelper(ListUpdateCallback listUpdateCallback, FirstLoadCallback firstLoadCallback, boolean detectMoves) {
        mListUpdateCallback = listUpdateCallback;
        mFirstLoadCallback = firstLoadCallback;
        mDetectMoves = detectMoves;
    }

    public ComponentBeanDiffHelper(ListUpdateCallback listUpdateCallback, FirstLoadCallback firstLoadCallback) {
        this(listUpdateCallback, firstLoadCallback, false);
    }

    /**
     * Adapter mode always detects moves and leaves mListUpdateCallback null.
     */
    public ComponentBeanDiffHelper(RecyclerView.Adapter<?> adapter, FirstLoadCallback firstLoadCallback) {
        mAdapter = adapter;
        mFirstLoadCallback = firstLoadCallback;
        mDetectMoves = true;
    }

    /**
     * The bean must be non-null, because setExpiredData reads its cmpItems, and the first call
     * also needs a non-null FirstLoadCallback.
     */
    public void updateData(DDComponentBean ddComponentBean) {
        setLatestData(ddComponentBean);
        if (mOldData == null) {
            mFirstLoadCallback.onFirstLoad();
        } else {
            notifyDataPartly();
        }
        // Runs after both branches, so the next call diffs against a copy of this bean's items:
        // the adapter changes the bean itself in place.
        setExpiredData();
    }

    private void setExpiredData() {
        mOldData = new DDComponentBean();
        mOldData.cmpItems.addAll(mNewData.cmpItems);
    }

    private void notifyDataPartly() {
        // The diff is computed on the calling thread.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ComponentBeanDiffCallback(mOldData.cmpItems, mNewData.cmpItems), mDetectMoves);
        // The adapter takes precedence; without it, a null list callback makes the dispatch throw
        // a RuntimeException.
        if (mAdapter != null) {
            result.dispatchUpdatesTo(mAdapter);
        } else {
            result.dispatchUpdatesTo(assertNotNull(mListUpdateCallback));
        }
    }

    private void setLatestData(DDComponentBean ddComponentBean) {
        mNewData = ddComponentBean;
    }

    private  <T> T assertNotNull(T t) {
        if (t == null) {
            throw new RuntimeException("expected a non-null reference");
        }
        return t;
    }

    /**
     * callback for first load
     */
    public static interface FirstLoadCallback {
        void onFirstLoad();
    }
}
