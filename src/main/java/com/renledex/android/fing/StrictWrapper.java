package com.renledex.android.fing;

/**
 * Serialises accept onto the wrapped consumer; subscribers go to the wrapped one.
 */
public final class StrictWrapper<T> extends SafeConsumer<T> {

    public final SafeConsumer<T> actual;

    public StrictWrapper(SafeConsumer<T> actual) {
        this.actual = actual;
    }

    @Override
    public synchronized void accept(T value) {
        actual.accept(value);
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        actual.subscribe(observer);
    }
}
