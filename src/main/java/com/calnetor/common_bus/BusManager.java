/*
 * Hands out one shared IEventBus, made on the first getBus call: defaultBus if it has been set,
 * otherwise a new EventBusImpl.
 */
package com.calnetor.common_bus;

/**
 * 用于管理EventBus的单件类
 */
public class BusManager {
    private static IEventBus busInstance;
    private static IEventBus defaultBus;

    public static IEventBus getBus() {
        if (busInstance == null) {
            synchronized (BusManager.class) {
                // Checked again under the lock so two first callers racing here create only one
                // bus.
                if(busInstance == null) {
                    if (defaultBus != null) {
                        busInstance = defaultBus;
                    } else {
                        busInstance = new EventBusImpl();
                    }
                }
            }
        }
        return busInstance;
    }
}
