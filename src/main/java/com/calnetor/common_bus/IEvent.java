package com.calnetor.common_bus;

/**
 * 总线消息的标记接口, 通过IEventBus发送和订阅
 */
public interface IEvent {
}
