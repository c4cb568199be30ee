package com.calnetor.iia.module_common.event;

import com.calnetor.common_bus.IEvent;

/**
 * App从后台回到前台
 */
public class AppFromBackGroundEvent implements IEvent {
}
