/*
 * A process-wide event bus: post pushes any object into one relay, and toObservable filters that
 * stream by class. Being a PublishRelay, it delivers to subscribers only the events posted after
 * they subscribe.
 */
package com.renledex.android.fing;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class RxBus {

    public static volatile RxBus instance = null;

    /**
     * toSerialized lets post be called from several threads without overlapping deliveries.
     */
    public final Relay<Object> relay = PublishRelay.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = RxBus.SingletonHolder.getInstance();
                }
            }
        }
        return instance;
    }

    /**
     * ofType also passes instances of subclasses of eventType.
     */
    public <T> Observable<T> toObservable(Class<T> eventType){
        return relay.ofType(eventType);
    }

    public void post(Object event) {
        relay.accept(event);
    }

    public static class SingletonHolder {
        public static RxBus getInstance() {
            return RxBus.SingletonHolder.INSTANCE;
        }

        public static final RxBus INSTANCE = new RxBus();
    }
}
