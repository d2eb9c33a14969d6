/*
 * An RxJava Observable adding nothing; subclasses supply subscribeActual.
 */
package com.renledex.android.fing;

import io.reactivex.Observable;

public abstract class AbstractConverter<T> extends Observable<T> {
}
