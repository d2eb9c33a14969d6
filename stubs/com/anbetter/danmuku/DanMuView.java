// Stand-in for the not-served danmaku library's view: each added Blip is a text child that moves
// from the right edge to the left and is then removed; a tap calls the Blip's listener.
package com.anbetter.danmuku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renledex.android.fing.Blip;

public class DanMuView extends FrameLayout {
    private static final int LANES = 4;
    private int count;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears what is showing, ready for a new run. */
    public void prepare() {
        removeAllViews();
        count = 0;
    }

    /** May be called from any thread. */
    public void add(final Blip blip) {
        post(() -> {
            TextView item = new TextView(getContext());
            item.setText(blip.text);
            item.setTextColor(blip.color);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, blip.textSize);
            item.setCompoundDrawablesWithIntrinsicBounds(blip.icon, null, null, null);
            item.setCompoundDrawablePadding(blip.margin);
            item.setOnClickListener(v -> blip.getListener().onClick(blip));
            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = blip.offsetY + (count++ % LANES) * getHeight() / LANES;
            addView(item, lp);
            ObjectAnimator move = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, getWidth(), -item.getMeasuredWidth());
            move.setDuration(8000);
            move.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(item);
                }
            });
            move.start();
        });
    }
}
