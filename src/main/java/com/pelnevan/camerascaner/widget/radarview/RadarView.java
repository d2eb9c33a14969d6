/*
 * start replaces any running animator with one that moves angle from 0 to 360 in 2000 ms,
 * repeating without end at constant speed, and every frame calls invalidate; stop cancels it,
 * nulls it and redraws. onDraw draws the rings every time but the sector only while animator is
 * non-null, so stop also removes the sector.
 */
package com.pelnevan.camerascaner.widget.radarview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three rings and, while scanning, a sweep sector turning once every two seconds.
 */
public class RadarView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public float angle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first keeps a repeated start from leaving an older animator running beside the
        // new one.
        stop();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // r is half the shorter side, so the outer ring touches that side; e.g. a 300 by 200 view
        // gives cx 150, cy 100, r 100 and rings of 33.3, 66.7 and 100.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(0x8800E676);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        if (animator != null) {
            // The sector trails the sweep line by 45 degrees.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle - 45, 45, true, paint);
        }
    }
}
