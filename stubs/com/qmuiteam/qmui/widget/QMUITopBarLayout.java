// Stand-in for QMUI's QMUITopBarLayout: a plain top bar with a centred title and an optional
// back button, only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QMUITopBarLayout extends FrameLayout {
    private final TextView title;
    private TextView backButton;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        title = new TextView(context);
        title.setTextColor(0xFF222222);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Sets the title from a string resource. */
    public TextView setTitle(int stringRes) {
        return setTitle(getContext().getString(stringRes));
    }

    /** Sets the title text. */
    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    /** Adds the back button on the left (only once) and returns it; the caller sets its click. */
    public TextView addLeftBackImageButton() {
        if (backButton == null) {
            backButton = new TextView(getContext());
            backButton.setText("返回");
            backButton.setTextColor(0xFF1E6FD9);
            backButton.setTextSize(15);
            backButton.setGravity(Gravity.CENTER_VERTICAL);
            backButton.setPadding(dp(16), 0, dp(16), 0);
            backButton.setClickable(true);
            addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        return backButton;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
