package com.calnetor.iia.module_common.event;

import com.calnetor.common_bus.IEvent;

/**
 * App从前台进入后台
 */
public class AppToBackGroundEvent implements IEvent {
}
