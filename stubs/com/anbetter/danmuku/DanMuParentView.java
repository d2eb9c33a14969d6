// Stand-in for the not-served danmaku library's container view: it holds the DanMuView.
package com.anbetter.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DanMuParentView extends FrameLayout {
    public DanMuParentView(Context context) {
        super(context);
    }

    public DanMuParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
