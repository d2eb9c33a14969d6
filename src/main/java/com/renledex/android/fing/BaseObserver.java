/*
 * An RxJava Observer type under this package, adding no methods.
 */
package com.renledex.android.fing;

public interface BaseObserver<T> extends io.reactivex.Observer<T> {
}
