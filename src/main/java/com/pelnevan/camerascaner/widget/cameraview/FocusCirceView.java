package com.pelnevan.camerascaner.widget.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renledex.android.fing.InputCallback;

/**
 * The focus ring drawn where the preview was touched.
 */
public class FocusCirceView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float focusX;
    public float focusY;

    public FocusCirceView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
    }

    /**
     * Also makes the point the pivot, so the focus animation shrinks the ring onto it.
     */
    public void setFocusPosition(float x, float y) {
        focusX = x;
        focusY = y;
        setPivotX(x);
        setPivotY(y);
        invalidate();
    }

    /**
     * Shrinks the view from 1.5 times to its size in 300 ms, then calls back with no text.
     */
    public void playFocusAnimation(View view, final InputCallback callback) {
        view.setScaleX(1.5f);
        view.setScaleY(1.5f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(() -> callback.onInput(""));
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(focusX, focusY, 30 * getResources().getDisplayMetrics().density, paint);
    }
}
