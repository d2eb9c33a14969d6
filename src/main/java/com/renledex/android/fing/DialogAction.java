/*
 * A click callback that receives the view that was clicked.
 */
package com.renledex.android.fing;

import android.view.View;

public interface DialogAction {
    void onClick(View v);
}
