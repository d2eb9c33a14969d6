/*
 * A callback that receives the Blip whose overlay comment was clicked.
 */
package com.renledex.android.fing;

public interface BlipListener {
    void onClick(Blip blip);
}
