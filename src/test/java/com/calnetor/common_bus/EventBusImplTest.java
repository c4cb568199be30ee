/*
 * Checks, under Robolectric with BaseApp, that the bus returned by BusManager delivers a posted
 * event only to subscribers of that event class and stops delivering after unsubscribe.
 */
package com.calnetor.common_bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.calnetor.common_view.base.BaseApp;
import com.calnetor.iia.module_common.event.AppFromBackGroundEvent;
import com.calnetor.iia.module_common.event.AppToBackGroundEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class EventBusImplTest {

    @Test
    public void postedEventReachesItsSubscribersUntilUnsubscribe() {
        IEventBus bus = BusManager.getBus();
        final List<IEvent> received = new ArrayList<>();
        // Subscriptions are keyed by this plain object, and unsubscribe later uses the same
        // object.
        Object subscriber = new Object();
        bus.subscribe(subscriber, AppToBackGroundEvent.class, new Consumer<AppToBackGroundEvent>() {
            @Override
            public void accept(AppToBackGroundEvent event) {
                received.add(event);
            }
        });

        AppToBackGroundEvent event = new AppToBackGroundEvent();
        bus.post(event);
        // An event of another class must not reach this consumer.
        bus.post(new AppFromBackGroundEvent());
        assertEquals(1, received.size());
        // assertSame shows that the very instance that was posted is the one delivered.
        assertSame(event, received.get(0));

        bus.unsubscribe(subscriber);
        bus.post(new AppToBackGroundEvent());
        // The size stays at 1, so nothing is delivered after unsubscribe.
        assertEquals(1, received.size());
    }
}
