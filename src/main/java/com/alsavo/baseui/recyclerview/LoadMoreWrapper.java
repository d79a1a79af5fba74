/*
 * Wraps an inner adapter and, while the states view is on, adds one footer row after the inner
 * rows that shows either loading or end-of-list. Every position before the footer, including its
 * view type, creation and binding, is passed to the inner adapter. When the wrapper is attached to
 * a RecyclerView, it adds a scroll listener that asks the registered listener for more data, but
 * only while the footer is in the loading state. Callers then switch the footer with showLoadMore,
 * showLoadComplete or disableLoadMore, and each of these refreshes the whole list.
 */
package com.alsavo.baseui.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.baseui.utils.DDScreenUtils;

public class LoadMoreWrapper extends RecyclerView.Adapter<DDRViewHolder> {
    /*
    - 搞个态机
    - 加载更多view
    - 加载失败view
    - 到底了view
    - 没有views 啥都没有
     */
    public static final int ITEM_TYPE_LOAD_MORE_VIEW = Integer.MAX_VALUE - 3;
    /**
     * These footer view types sit near Integer.MAX_VALUE, and onCreateViewHolder hands every other
     * type to the inner adapter, so inner view types must avoid these three values.
     */
    public static final int ITEM_TYPE_NO_MORE_VIEW = Integer.MAX_VALUE - 2;
    public static final int ITEM_TYPE_NO_VIEW = Integer.MAX_VALUE - 4;

    private static final String TAG = "LoadMoreWrapper";
    /**
     * A fixed id for the footer text, so that the progress bar can be placed to its left with a
     * RelativeLayout rule.
     */
    @IdRes
    private static final int TXT_ID = 233;
    /**
     * The current footer state, read by getItemViewType for the last row and by the scroll
     * listener to decide whether to load.
     */
    private int mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;
    private View mLoadMoreFailedView;
    private boolean isLoadError = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private Context mContext;
    private RecyclerView.Adapter<DDRViewHolder> mInnerAdapter;
    /**
     * When false there is no footer row at all: getItemCount adds nothing and every position goes
     * to the inner adapter.
     */
    private boolean isHaveStatesView = true;
    /**
     * Read each time a loading footer is built, so setFooterBg only affects footers created after
     * the call.
     */
    private Drawable mFooterBg = new ColorDrawable(Color.parseColor("#cecece"));
    private LoadMoreScrollListener mLoadMoreScrollListener;

    public LoadMoreWrapper(Context context, RecyclerView.Adapter<DDRViewHolder> adapter) {
        this.mContext = context;
        this.mInnerAdapter = adapter;
        // Built once in the constructor, so the same instance that is added on attach can be
        // removed on detach.
        mLoadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                if (mOnLoadMoreListener != null) {    //加载更多
                    // Loading starts only while the loading footer is shown and the last load has
                    // not failed, so the footer already shows loading.
                    if (!isLoadError && mCurrentItemType == ITEM_TYPE_LOAD_MORE_VIEW) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        };
    }

    public void showLoadMore() {
        mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;
        isLoadError = false;
        isHaveStatesView = true;
        // This is a full refresh, so the inner rows are rebound too, not just the footer.
        notifyDataSetChanged();
    }

    public void showLoadComplete() {
        mCurrentItemType = ITEM_TYPE_NO_MORE_VIEW;
        isLoadError = false;
        isHaveStatesView = true;
        notifyDataSetChanged();
    }

    public void disableLoadMore() {
        mCurrentItemType = ITEM_TYPE_NO_VIEW;
        // Turning off the states view removes the footer row, so ITEM_TYPE_NO_VIEW itself is never
        // returned as a view type.
        isHaveStatesView = false;
        notifyDataSetChanged();
    }

    private DDRViewHolder getLoadMoreViewHolder() {
        // Builds the loading footer in code: a full-width row 40dp high, with centred text and a
        // 30dp spinner 4dp to the text's left.
        RelativeLayout root = new RelativeLayout(mContext);
        root.setBackground(mFooterBg);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView t = new TextView(mContext);
        t.setId(TXT_ID);
        t.setText("加载中...");
        root.addView(t, lp);
        ProgressBar p = new ProgressBar(mContext);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                DDScreenUtils.dpToPx(30), DDScreenUtils.dpToPx(30));
        lp1.rightMargin = DDScreenUtils.dpToPx(4);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        lp1.addRule(RelativeLayout.LEFT_OF, t.getId());
        root.addView(p, lp1);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DDScreenUtils.dpToPx(40)));
        // Each holder gets a footer view of its own, as RecyclerView may hold two footer holders
        // at once, e.g. during a change animation.
        return DDRViewHolder.createViewHolder(root);
    }

    private DDRViewHolder getLoadFailedViewHolder() {
        if (mLoadMoreFailedView == null) {
            mLoadMoreFailedView = new TextView(mContext);
            mLoadMoreFailedView.setPadding(20, 20, 20, 20);
            mLoadMoreFailedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) mLoadMoreFailedView).setText("加载失败，请点我重试");
            ((TextView) mLoadMoreFailedView).setGravity(Gravity.CENTER);
        }
        return DDRViewHolder.createViewHolder(mLoadMoreFailedView);
    }

    private DDRViewHolder getNoMoreViewHolder() {
        TextView noMoreView = new TextView(mContext);
        noMoreView.setPadding(20, 20, 20, 20);
        noMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        noMoreView.setText("--end--");
        noMoreView.setGravity(Gravity.CENTER);
        return DDRViewHolder.createViewHolder(noMoreView);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 inner rows and the footer on, the count is 11, so position 10 gets the
        // footer type and positions 0 to 9 keep the inner adapter's types.
        return position == getItemCount() - 1 && isHaveStatesView ? mCurrentItemType : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public DDRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two footer types are built here; every other type, ITEM_TYPE_NO_VIEW included,
        // is created by the inner adapter.
        return viewType == ITEM_TYPE_NO_MORE_VIEW ? getNoMoreViewHolder() :
                viewType == ITEM_TYPE_LOAD_MORE_VIEW ? getLoadMoreViewHolder() : mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DDRViewHolder holder, int position) {
        // The footer views are static, so the footer position is skipped and only inner rows are
        // bound, at the same positions they have in the inner adapter.
        if (!isHaveStatesView || position != (getItemCount() - 1)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(mLoadMoreScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mLoadMoreScrollListener);
    }

    @Override
    public void onViewAttachedToWindow(DDRViewHolder holder) {
        // Called first for every holder, footer included, so the inner adapter sees attach events
        // for its own rows.
        mInnerAdapter.onViewAttachedToWindow(holder);
        // In a staggered grid the footer is made full-span, so it stretches across every column
        // instead of sitting in one.
        if (holder.getLayoutPosition() == getItemCount() - 1 && isHaveStatesView) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (isHaveStatesView ? 1 : 0);
    }

    public void setFooterBg(Drawable drawable) {
        mFooterBg = drawable;
    }

    public void enableLoadMore(boolean enable) {
        if (enable) {
            showLoadMore();
        } else {
            disableLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }
}
