/*
 * Draws a countdown as a grey full ring with a blue arc sized to the share of time left, and the
 * remaining seconds as mm:ss in the centre. setCurrentTime sets both the total and the current
 * time. startTimer posts a tick on the main looper each second, and each tick lowers the count and
 * redraws. pauseTimer removes the pending tick, so a later startTimer goes on from the count where
 * it stopped.
 */
package com.dratetia.delivery.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown drawn as a ring: the arc shrinks with the time left, which shows as mm:ss inside.
 * startTimer counts down once a second on the main thread; at zero the listener hears onTimerStop.
 */
public class CircleTimerView extends View {

    public interface CircleTimerListener {
        void onTimerStart(int time);

        void onTimerPause(int time);

        void onTimerStop();
    }

    private int totalTime;
    private int currentTime;
    private boolean running;
    private CircleTimerListener listener;
    /**
     * This handler is tied to the main looper, so the ticks run on the UI thread, where invalidate
     * may be called directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            currentTime--;
            invalidate();
            // The check comes after the decrement, so with currentTime 3 the ticks show 2, 1, 0
            // and the third one stops the timer. A count already at 0 when started drops to -1 and
            // is clamped back to 0.
            if (currentTime <= 0) {
                currentTime = 0;
                running = false;
                if (listener != null)
                    listener.onTimerStop();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CircleTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFDDDDDD);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFF2196F3);
        textPaint.setColor(0xFF2196F3);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置倒计时秒数（同时作为整圈的时长）
     */
    public void setCurrentTime(int time) {
        totalTime = time;
        currentTime = time;
        invalidate();
    }

    public void startTimer() {
        // A pending tick is removed first, so calling startTimer twice does not run two ticks a
        // second.
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, 1000);
        if (listener != null)
            listener.onTimerStart(currentTime);
    }

    /**
     * Stops the countdown where it is. Does nothing when it is not running.
     */
    public void pauseTimer() {
        if (!running)
            return;
        handler.removeCallbacks(tick);
        running = false;
        if (listener != null)
            listener.onTimerPause(currentTime);
    }

    public void setCircleTimerListener(CircleTimerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 5f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // The arc starts at the top (-90 degrees): with 30 of 60 seconds left it sweeps 180
        // degrees, and a total of 0 draws no arc instead of dividing by it.
        float sweep = totalTime > 0 ? 360f * currentTime / totalTime : 0;
        canvas.drawArc(bounds, -90, sweep, false, arcPaint);
        String text = String.format("%02d:%02d", currentTime / 60, currentTime % 60);
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
