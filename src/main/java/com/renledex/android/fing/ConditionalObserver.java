/*
 * Extends BaseObserver with tryOnNext, which takes a value and returns a boolean.
 */
package com.renledex.android.fing;

public interface ConditionalObserver<T> extends BaseObserver<T> {
    boolean tryOnNext(T value);
}
