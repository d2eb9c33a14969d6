/*
 * A source that subscribes an Observer accepting T or any supertype.
 */
package com.renledex.android.fing;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
