package com.alsavo.baseui.utils;

import android.content.res.Resources;

public class DDScreenUtils {

    /**
     * dp to whole pixels, from the display's density.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to nearest: at density 1.5, 3dp is 4.5px, which gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
