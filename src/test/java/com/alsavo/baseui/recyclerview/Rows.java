/*
 * RowAdapter picks each position's type from the kinds array and builds a TextView per row. It
 * wraps each view in the matching ViewHolder subtype and binds the item's hashCode as text, so
 * tests can tell items apart. page, show and idle build data, lay out a list in a live Activity
 * and drain the main looper.
 */
package com.alsavo.baseui.recyclerview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.commons.v2.bean.DDComponentBean;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Wires the library as an app does: row types extending ViewHolder, a DDComponentRVAdapter
 * subclass, and a RecyclerView shown in an Activity.
 */
public class Rows {

    public static class ItemView1 extends ViewHolder {
        ItemView1(View holder, String cmpId) {
            super(holder, cmpId);
        }
    }

    public static class ItemView3 extends ViewHolder {
        ItemView3(View holder, String cmpId) {
            super(holder, cmpId);
        }
    }

    /** Rows of one component; kinds gives each position's row type in turn: 1, 3, or 0 for no ViewHolder. */
    public static class RowAdapter extends DDComponentRVAdapter {
        private final String mCmpId;
        private final int[] mKinds;

        public RowAdapter(String cmpId, int... kinds) {
            mCmpId = cmpId;
            mKinds = kinds;
        }

        @Override
        public int getItemViewType(int position) {
            // Cycles through kinds, so (1, 3) gives positions 0, 1, 2 the types 1, 3, 1. kinds
            // must not be empty, or the % by zero throws.
            return mKinds[position % mKinds.length];
        }

        @Override
        public DDRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Rows are at least 40 px tall, so a 40-row page overflows the screen and must be
            // scrolled.
            view.setMinHeight(40);
            // Type 0 leaves the view without a ViewHolder tag.
            if (viewType != 0) {
                ViewHolder row = viewType == 3 ? new ItemView3(view, mCmpId) : new ItemView1(view, mCmpId);
                // The ViewHolder constructor has already tagged the view; the tests read this
                // call's effect on layout params.
                specificLayoutParams(row);
            }
            return DDRViewHolder.createViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DDRViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(getItem(position).hashCode()));
        }
    }

    public static DDComponentBean page(int count) {
        DDComponentBean bean = new DDComponentBean();
        for (int i = 0; i < count; i++) {
            // Each child is a fresh object, told apart by DDComponentBean's identity-based equals.
            bean.cmpItems.add(new DDComponentBean());
        }
        return bean;
    }

    public static RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        idle();
        return recyclerView;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
