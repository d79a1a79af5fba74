/*
 * Adds configured dividers between list items: a horizontal line under each supported item and, in
 * staggered grids, a vertical line to the right of ItemView3 items in the first span. At
 * construction it maps component ids to divider settings, keeping only components whose item name
 * is in the supported list. getItemOffsets reserves a gap as wide as the divider height, and
 * onDraw draws a line through the middle of that gap with a stroke width equal to the gap, so the
 * line fills it. Each view is matched through the view holder in its tag: the holder's class name
 * decides whether it gets dividers, and its component id selects the settings.
 */
package com.alsavo.baseui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseBooleanArray;
import android.view.View;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.config.DDListConfig;

import java.util.Arrays;

/**
 * 1. 响应的item添加divider 的config
 * 2. item添加bottom
 * 3. drawline
 */
public class XDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "Decoration";
    private Rect mTempRect = new Rect();
    private Context mContext;
    private ArrayMap<String, DDDivider> mDividerMap;
    private Paint mPaint;
    /**
     * Only components with one of these item names keep their divider settings; any other
     * component gets no map entry, and so no gap and no line.
     */
    private static final String[] SUPPORTED_DIVIDER_CMPS = new String[]{
            "ListUI1",
            "ListUI2",
            "ListUI3",
            "ListUI14",
            "navigator1"
    };

    /**
     * A child gets dividers only if its holder's class simple name contains one of these names as
     * a substring.
     */
    private static final String[] SUPPORTED_DIVIDER_VIEWS = new String[]{
            "ItemView1",
            "ItemView2",
            "ItemView3",
            "ItemView14"
    };
    /**
     * Layout positions that once received a right gap while in the first span; they keep that gap
     * on later passes. Entries are only added here, never removed.
     */
    private SparseBooleanArray mVerticalDividers;

    public XDividerItemDecoration(Context context, DDListConfig listConfig) {
        mVerticalDividers = new SparseBooleanArray();
        mDividerMap = new ArrayMap<>();
        mContext = context;

        initDividerConfig(listConfig);
        initPaint();
    }

    private void initDividerConfig(DDListConfig listConfig) {
        for (DDComponentCfg component : listConfig.components) {
            // If a component id appears twice, the divider seen last is kept.
            if (Arrays.asList(SUPPORTED_DIVIDER_CMPS).indexOf(component.itemName) != -1) {
                mDividerMap.put(component.id, component.divider);
            }
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Stroke style, with the width set for each line, so every divider is drawn as a thick
        // line rather than a filled rect.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);

        // Vertical lines are drawn only for staggered grids, matching the right gap reserved in
        // getItemOffsets.
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!supportDivider(child)) { //如果不需要处理
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottomOffset = getBottomOffset(child);
            // A positive offset means the map holds an entry for this component, so the margin,
            // colour and drawable lookups below will find one.
            if (bottomOffset > 0) {
                DDLog.i(TAG, "drawHorizontal  bottomOffset=   ", bottomOffset);
                // Both ends are inset by the divider's marginLeft and marginRight, which are
                // parsed from strings as dp.
                int left = child.getLeft() - params.leftMargin + getDividerLeftMargin(child);
                int right = child.getRight() + params.rightMargin - getDividerRightMargin(child);
                // Example: a divider height of 1dp at density 2 gives a 2px gap; the line sits 1px
                // below the child's bottom margin with stroke width 2, so it covers the whole gap.
                int top = child.getBottom() + params.bottomMargin + bottomOffset / 2;
                int bottom = top;
                mTempRect.set(left, top, right, bottom);
                // Only colour backgrounds are drawn here; a drawable background draws nothing.
                if (!isDrawable(child)) {
                    mPaint.setColor(getDividerColor(child));
                    mPaint.setStrokeWidth(bottomOffset);
                    c.drawLine(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom, mPaint);
                }
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!isItem3(child)) { //如果不需要处理
                continue;
            }
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
            // Only items in span 0 draw, so the line sits to the right of the first span.
            if (params.getSpanIndex() != 0) {
                continue;
            }
            int rightOffset = getRightOffset(child);
            if (rightOffset > 0) {
                // Here the divider's left margin insets the top end and its right margin insets
                // the bottom end.
                int top = child.getTop() - params.topMargin + getDividerLeftMargin(child);
                int bottom = child.getBottom() + params.bottomMargin - getDividerRightMargin(child);
                int left = child.getRight() + params.rightMargin + rightOffset / 2;
                int right = left;
                mTempRect.set(left, top, right, bottom);
                if (!isDrawable(child)) {
                    mPaint.setColor(getDividerColor(child));
                    mPaint.setStrokeWidth(rightOffset);
                    c.drawLine(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom, mPaint);
                }
            }
        }
    }

    private void logItemInfo(View view) {
        getItemTitle(view);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!supportDivider(view)) {    //不支持
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int bottom = 0;
        int right = 0;
        int position;
        // Counts every row of the attached adapter, including any footer that a wrapping adapter
        // adds.
        int itemCount = parent.getAdapter().getItemCount();
        // GridLayoutManager extends LinearLayoutManager, so it also takes this branch and gets no
        // right gaps; any other manager is cast to the staggered params.
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            position = lp.getViewLayoutPosition();
            // The last row gets no bottom gap, so no divider follows the final item.
            if (position < itemCount - 1) {
                bottom = getBottomOffset(view);
            }
        } else {
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            position = lp.getViewLayoutPosition();

            // A position that once qualified keeps its right gap even if a later layout gives it
            // another span index or makes it full span.
            if (mVerticalDividers.get(position)) {
                right = getRightOffset(view);
            } else if (!lp.isFullSpan() && lp.getSpanIndex() == 0) {
                right = getRightOffset(view);
                mVerticalDividers.put(position, true);
            }

            if (position < itemCount - 1) {
                bottom = getBottomOffset(view);
            }
        }
        DDLog.i(TAG, "getItemOffsets bottom= ", bottom);
        // Only right and bottom space is reserved; left and top stay zero.
        outRect.set(0, 0, right, bottom);
    }

    private boolean supportDivider(View view) {
        boolean supportDivider = false;
        for (String viewName : SUPPORTED_DIVIDER_VIEWS) {
            if (getHolderName(view).contains(viewName)) {
                supportDivider = true;
                break;
            }
        }
        return supportDivider;
    }

    private int getDividerLeftMargin(View view) {
        // Throws if the component has no divider entry or if marginLeft is not a number; both draw
        // methods call this only after a positive offset has confirmed the entry exists.
        float v = Float.parseFloat(mDividerMap.get(getCmpId(view)).marginLeft);
        return DDScreenUtils.dpToPx(v);
    }

    private int getDividerRightMargin(View view) {
        float v = Float.parseFloat(mDividerMap.get(getCmpId(view)).marginRight);
        return DDScreenUtils.dpToPx(v);
    }

    private boolean isDrawable(View view) {
        return mDividerMap.get(getCmpId(view)).bg.isDrawable();
    }

    private int getDividerColor(View view) {
        return mDividerMap.get(getCmpId(view)).bg.getColor();
    }

    private Drawable getDividerDrawable(View view) {
        return mDividerMap.get(getCmpId(view)).bg.getDrawable(mContext);
    }

    private int getRightOffset(View view) {
        int offset = 0;
        // Right gaps apply only to ItemView3 holders and use the same height as the bottom gap.
        if (isItem3(view)) {
            DDDivider ddDivider = mDividerMap.get(getCmpId(view));
            offset = ddDivider != null ? DDScreenUtils.dpToPx(ddDivider.height) : 0;
        }
        return offset;
    }

    private int getBottomOffset(View view) {
        DDDivider ddDivider = mDividerMap.get(getCmpId(view));
        // Returns zero for components without a divider entry, which turns off both the gap and
        // the line.
        return ddDivider == null ? 0 : DDScreenUtils.dpToPx(ddDivider.height);
    }


    private boolean isItem3(View view) {
        return getHolderName(view).contains("ItemView3");
    }

    private String getCmpId(View view) {
        ViewHolder viewHolder = getViewHolder(view);
        return viewHolder == null ? "" : viewHolder.getCmpId();
    }


    private String getItemTitle(View view) {
        ViewHolder viewHolder = getViewHolder(view);
        String title = viewHolder == null ? "NULL" : viewHolder.getUniqueId();
        DDLog.d("getItemTitle", "name >>> ", getHolderName(view), " getItemTitle >>> ", title);
        return title;
    }

    private ViewHolder getViewHolder(View view) {
        // Holders must be stored in the view's tag under ViewHolder.TAG_KEY; an untagged view
        // returns null here and therefore gets no dividers.
        return (ViewHolder) view.getTag(ViewHolder.TAG_KEY);
    }

    private String getHolderName(View view) {
        ViewHolder viewHolder = getViewHolder(view);
        return viewHolder == null ? "" : viewHolder.getClass().getSimpleName();
    }
}
