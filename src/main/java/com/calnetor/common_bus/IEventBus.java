/*
 * Contract for posting IEvent objects and for subscriptions grouped per subscriber object, so they
 * can be cancelled together.
 */
package com.calnetor.common_bus;

import io.reactivex.functions.Consumer;

public interface IEventBus {

    void post(IEvent event);

    /**
     * 订阅eventType类型的消息, 直到unsubscribe(subscriber)
     */
    <T extends IEvent> void subscribe(Object subscriber, Class<T> eventType, Consumer<T> onEvent);

    void unsubscribe(Object subscriber);

}
