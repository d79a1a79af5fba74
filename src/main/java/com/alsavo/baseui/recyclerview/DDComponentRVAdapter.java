/*
 * Keeps one component bean whose item list backs this RecyclerView adapter, and sends every change
 * to that list through a diff helper that is built on first use, instead of notifying the adapter
 * directly. Appending, clearing and removing all change the bean's item list in place, then pass
 * the whole bean to the helper. The helper's first-load callback falls back to a full refresh.
 * Subclasses read items by position and can make non-waterfall holders span a full staggered-grid
 * row.
 */
package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.utils.ComponentBeanDiffHelper;
import com.alsavo.commons.v2.bean.DDComponentBean;

public abstract class DDComponentRVAdapter extends RecyclerView.Adapter<DDRViewHolder> {

    private static final String TAG = "DDComponentRVAdapter";
    protected DDComponentBean mComponentBean;
    private ComponentBeanDiffHelper mComponentBeanDiffHelper;
    private ComponentBeanDiffHelper.FirstLoadCallback mFirstLoadCallback;

    @Override
    public int getItemCount() {
        return mComponentBean == null ? 0 : mComponentBean.getCount();
    }

    public DDComponentBean getItem(int position) {
        // Returns null before any data has been appended.
        return mComponentBean == null ? null : mComponentBean.cmpItems.get(position);
    }

    public DDComponentBean getDDComponentBean() {
        return mComponentBean;
    }

    /**
     * 追加数据
     *
     * @param component 要追加的组件列表数据
     */
    public void appendData(DDComponentBean component) {
        if (mComponentBean == null) {
            // The first bean is kept by reference, so later appends and removals also change the
            // caller's object.
            mComponentBean = component;
        } else {
            mComponentBean.cmpItems.addAll(component.cmpItems);
        }
        notifyData();
    }

    /**
     * 追加数据
     *
     * @param component 要追加的组件列表数据
     */
    public void appendData(DDComponentBean component, boolean isClear) {
        // Clearing empties the existing list but keeps the bean, so the append then goes through
        // addAll into that same list.
        if (isClear) clearData();
        appendData(component);
    }

    public void removeItem(DDComponentBean data) {
        if (mComponentBean != null) {
            mComponentBean.cmpItems.remove(data);
            notifyData();
        }
    }

    private void notifyData() {
        // The helper and its callback are created on the first change and reused for every later
        // one.
        ensureDiffHelper();
        mComponentBeanDiffHelper.updateData(mComponentBean);
    }

    private void ensureDiffHelper() {
        if (mFirstLoadCallback == null) {
            mFirstLoadCallback = new ComponentBeanDiffHelper.FirstLoadCallback() {
                @Override
                public void onFirstLoad() {
                    notifyDataSetChanged();
                    DDLog.i(TAG, "notify all");
                }
            };
        }
        if (mComponentBeanDiffHelper == null) {
            mComponentBeanDiffHelper = new ComponentBeanDiffHelper(this, mFirstLoadCallback);
        }
    }

    private void clearData() {
        if (mComponentBean != null) {
            mComponentBean.cmpItems.clear();
        }
    }

    protected final void specificLayoutParams(ViewHolder ddViewHolder) {
        // Every holder except those whose class name contains ItemView3 gets full-width, full-span
        // params, so in a staggered grid it fills the whole row.
        if (!DDViewHolderHelper.isWaterFall(ddViewHolder)) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            ddViewHolder.holder.setLayoutParams(lp);
        }
    }
}
