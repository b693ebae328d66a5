/*
 * Draws an int array as a row of equal-width bars standing on a faint baseline, each positive
 * value scaled against the largest so the tallest bar nearly reaches the top. setData replaces the
 * array and requests a redraw, and onDraw recomputes bar widths and heights from the current view
 * size on each pass.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BarChartView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays empty until setData is called, and then only the baseline is drawn.
     */
    private int[] data = new int[0];

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(0xFFE8642C);
        emptyBarPaint.setColor(0xFFEDEAE4);
        axisPaint.setColor(0xFF2F3237);
        axisPaint.setStrokeWidth(2f);
        axisPaint.setAlpha(60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The baseline sits 4 px above the bottom edge, and bars grow upward from it.
        float axisY = height - 4;
        canvas.drawLine(0, axisY, width, axisY, axisPaint);
        // Returns only after drawing the axis, so an empty chart still shows its baseline.
        if (data.length == 0 || width <= 0) {
            return;
        }
        int max = 0;
        for (int value : data) {
            max = Math.max(max, value);
        }
        float gap = dpToPx(2);
        // Bars split the width left after the 2 dp gaps; for example, width 300, three values and
        // density 1 give (300 - 4) / 3, about 98.7 px each.
        float barWidth = (width - gap * (data.length - 1)) / data.length;
        // Height available to the tallest bar, leaving 6 dp of headroom above it.
        float topLimit = axisY - dpToPx(6);
        for (int index = 0; index < data.length; index++) {
            float left = index * (barWidth + gap);
            float top;
            if (data[index] <= 0) {
                // Entries without a positive value get a short stub bar
                top = axisY - dpToPx(4);
                canvas.drawRect(left, top, left + barWidth, axisY, emptyBarPaint);
                continue;
            }
            // Height is value / max times topLimit; with max 10, value 5 and topLimit 200 the bar
            // is 100 px tall.
            top = axisY - (max <= 0 ? 0f : (data[index] * topLimit / max));
            canvas.drawRect(left, top, left + barWidth, axisY, barPaint);
        }
    }

    public void setData(int[] values) {
        // Null becomes an empty array; otherwise the array reference itself is kept, so later
        // writes to it appear on the next redraw.
        data = values == null ? new int[0] : values;
        invalidate();
    }

    private float dpToPx(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
