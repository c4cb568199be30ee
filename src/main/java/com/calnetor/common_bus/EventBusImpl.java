/*
 * Posts events into the shared subject and keeps each subscriber's subscriptions in one
 * CompositeDisposable, keyed by the subscriber object. subscribe filters the stream by event
 * class, and unsubscribe disposes of everything that subscriber registered.
 */
package com.calnetor.common_bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EventBusImpl extends EventBase implements IEventBus {

    private ConcurrentMap<Object, Object> subscriberMap = new ConcurrentHashMap<>();

    @Override
    public void post(IEvent event) {
        // Delivered on the posting thread, and only to subscriptions that exist at that moment.
        eventSubject.onNext(event);
    }

    @Override
    public <T extends IEvent> void subscribe(Object subscriber, Class<T> eventType, Consumer<T> onEvent) {
        // One subscriber may hold several subscriptions; they are disposed together.
        subscriberMap.putIfAbsent(subscriber, new CompositeDisposable());
        ((CompositeDisposable) subscriberMap.get(subscriber)).add(eventSubject.ofType(eventType).subscribe(onEvent));
    }

    @Override
    public void unsubscribe(Object subscriber) {
        // Removing before disposing lets a later subscribe for the same object start a fresh
        // composite; an unknown subscriber does nothing.
        Object disposables = subscriberMap.remove(subscriber);
        if (disposables != null) {
            ((CompositeDisposable) disposables).dispose();
        }
    }
}
