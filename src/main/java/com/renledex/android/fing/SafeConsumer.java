/*
 * Abstract converter that also acts as a value sink.
 */
package com.renledex.android.fing;

public abstract class SafeConsumer<T extends Object> extends AbstractConverter<T> implements ValueSink<T> {

    /**
     * Returns this when already a StrictWrapper, so repeated calls never stack wrappers.
     */
    public final SafeConsumer<T> asStrict() {
        return this instanceof StrictWrapper ? this : new StrictWrapper<>(this);
    }

    @Override
    public abstract void accept(T value);
}
