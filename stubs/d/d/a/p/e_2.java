// Stand-in for QMUI's display helper (obfuscated d.d.a.p.e): only the px-to-dp conversion.
package d.d.a.p;

import android.content.res.Resources;

public final class e_2 {
    private e_2() {
    }

    /** Converts pixels to dp with the system density, rounded. */
    public static int k(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
