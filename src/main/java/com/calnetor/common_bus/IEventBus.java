package com.calnetor.common_bus;

/**
 * Type returned by BusManager.getBus, which falls back to EventBusImpl.
 */
public interface IEventBus {

    void post(IEvent event);

}
