package com.alsavo.baseui.listview;

import android.view.View;

import com.alsavo.baseui.R;

/**
 * Holds one row of a component. Row types extend it; it tags its holder view with itself under
 * TAG_KEY, so the row's holder can be found from the view.
 */
public class ViewHolder {
    public static final int TAG_KEY = R.id.dd_view_holder;
    public View holder;
    private String mCmpId;

    public ViewHolder(View holder, String cmpId) {
        this.holder = holder;
        this.mCmpId = cmpId;
        // Tags the view with this holder so code holding only the view can recover the row and its
        // component id.
        holder.setTag(TAG_KEY, this);
    }

    /**
     * The id of the row's component, as DDComponentCfg.id gives it.
     */
    public String getCmpId() {
        return mCmpId;
    }

    public String getUniqueId() {
        // For example, cmpId "list" and hashCode 255 give "list@ff".
        return mCmpId + "@" + Integer.toHexString(hashCode());
    }
}
