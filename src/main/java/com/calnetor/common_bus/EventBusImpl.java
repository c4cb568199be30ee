package com.calnetor.common_bus;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EventBusImpl extends EventBase implements IEventBus {

    private ConcurrentMap<Object, Object> subscriberMap = new ConcurrentHashMap<>();

    @Override
    public void post(IEvent event) {
        // PublishSubject delivers only to current observers and replays nothing to later ones.
        eventSubject.onNext(event);
    }
}
