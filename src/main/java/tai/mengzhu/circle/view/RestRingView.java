/*
 * Draws a square countdown ring: a pale full circle, an accent arc whose sweep is the remaining
 * fraction of the duration, and the remaining whole seconds centred as text. Callers push time
 * through setCountdown, which clamps both values and redraws; the view keeps no timer of its own.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RestRingView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    /**
     * Until setCountdown is called, the ring shows a full one-minute countdown.
     */
    private long durationMillis = 60_000L;
    private long remainingMillis = 60_000L;

    public RestRingView(Context context) {
        this(context, null);
    }

    public RestRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(56 * scaledDensity);
    }

    public void setCountdown(long durationMillis, long remainingMillis) {
        // Duration is kept at least 1 so the progress division in onDraw cannot divide by zero,
        // and remaining is kept at or above 0.
        this.durationMillis = Math.max(durationMillis, 1L);
        this.remainingMillis = Math.max(remainingMillis, 0L);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;
        // Pulled in by a full stroke width so the round-capped stroke stays inside the view.
        float radius = Math.min(centerX, centerY) - ringPaint.getStrokeWidth();
        ringPaint.setColor(0xFFF0EDE8);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        // For example, 15000 remaining of 60000 gives 0.25.
        float progress = durationMillis <= 0 ? 0f : (float) remainingMillis / durationMillis;
        ringPaint.setColor(0xFFE8642C);
        ringBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        if (progress > 0f) {
            // Starts at twelve o'clock (-90) and uses a negative sweep, so 0.25 draws a
            // counterclockwise quarter arc of -90 degrees.
            canvas.drawArc(ringBounds, -90, -360 * progress, false, ringPaint);
        }

        // Rounds up, so anything from 1 to 1000 ms shows 1 and only 0 shows 0.
        long seconds = (remainingMillis + 999) / 1000L;
        textPaint.setColor(0xFF2F3237);
        // Shifting by half of ascent plus descent centres the digits vertically on centerY.
        float baseline = centerY - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(String.valueOf(seconds), centerX, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller of the offered width and height, falling back to 300 px when a size is
        // 0, so 400 by 0 measures as a 300 by 300 square.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec) > 0 ? MeasureSpec.getSize(widthMeasureSpec) : 300,
                MeasureSpec.getSize(heightMeasureSpec) > 0 ? MeasureSpec.getSize(heightMeasureSpec) : 300);
        setMeasuredDimension(size, size);
    }
}
