/*
 * Feeds DiffUtil the two lists it holds by reference, not copies, so neither may change until the
 * diff is done. DiffUtil reads both sizes, then asks about pairs of positions.
 */
package com.alsavo.baseui.recyclerview.utils;

import android.support.v7.util.DiffUtil;

import com.alsavo.commons.v2.bean.DDComponentBean;

import java.util.List;

/**
 * Diffs the old and the new cmpItems; items compare with equals.
 */
public class ComponentBeanDiffCallback extends DiffUtil.Callback {

    private List<DDComponentBean> mOldItems;
    private List<DDComponentBean> mNewItems;

    public ComponentBeanDiffCallback(List<DDComponentBean> oldItems, List<DDComponentBean> newItems) {
        mOldItems = oldItems;
        mNewItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return mOldItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldItems.get(oldItemPosition).equals(mNewItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Repeating the identity check means a pair DiffUtil has matched always counts as
        // unchanged. Results therefore carry inserts, removes and moves but no changes.
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
