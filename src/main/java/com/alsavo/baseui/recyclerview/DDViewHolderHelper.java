/*
 * Classifies view holders by their runtime simple class name: a holder counts as waterfall when
 * that name contains ItemView3, and each lookup is logged.
 */
package com.alsavo.baseui.recyclerview;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.listview.ViewHolder;

public class DDViewHolderHelper {
    private static final String TAG = "DDViewHolderHelper";

    public static boolean isWaterFall(ViewHolder ddViewHolder) {
        return getViewHolderName(ddViewHolder).contains("ItemView3");
    }

    public static String getViewHolderName(ViewHolder ddViewHolder) {
        String name = ddViewHolder.getClass().getSimpleName();
        DDLog.i(TAG, "view holder name >>>> ", name);
        return name;
    }
}
