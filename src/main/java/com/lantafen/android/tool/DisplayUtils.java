package com.lantafen.android.tool;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {
    /**
     * Pixels of dp density-independent pixels on this screen.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
