/*
 * Draws a full grey ring, then a blue arc over it starting from the top. setProgress clamps the
 * value and triggers a redraw.
 */
package com.telbenor.topsales_saas_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, 0 to 100.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 shows a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width, and the oval is inset by that amount. A width of 200
        // gives a stroke of 20 and an oval from 20 to 180.
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#00a0e8"));
        // The arc starts at -90 degrees, which is the top. A progress of 25 sweeps 90 degrees
        // clockwise to the right.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
