/*
 * Gives io.reactivex.Observer a name in this package, adding no members.
 */
package com.renledex.android.fing;

public interface Observer<T> extends io.reactivex.Observer<T> {
}
