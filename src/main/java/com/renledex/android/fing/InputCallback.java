/*
 * Receives the trimmed input text when InputDialog's confirm handler calls it.
 */
package com.renledex.android.fing;

public interface InputCallback {
    void onInput(String text);
}
