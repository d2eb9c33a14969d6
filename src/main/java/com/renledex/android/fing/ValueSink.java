/*
 * Gives RxJava's Consumer a name in this package, adding no members.
 */
package com.renledex.android.fing;

import io.reactivex.functions.Consumer;

public interface ValueSink<T> extends Consumer<T> {
}
