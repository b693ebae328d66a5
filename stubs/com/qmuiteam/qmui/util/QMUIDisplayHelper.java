// Stand-in for QMUI's QMUIDisplayHelper: only the px-to-dp conversion.
package com.qmuiteam.qmui.util;

import android.content.res.Resources;

public final class QMUIDisplayHelper {
    private QMUIDisplayHelper() {
    }

    /** Converts pixels to dp with the system density, rounded. */
    public static int pxToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
