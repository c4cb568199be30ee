/*
 * Holds the static event stream that all bus subclasses share, so an event posted through one
 * instance reaches subscribers of every instance.
 */
package com.calnetor.common_bus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用Rx的PublishSubject来实现总线消息订阅和发送的基本类
 */
public class EventBase {

    /**
     * Serialized so onNext calls from several threads are delivered one at a time.
     */
    protected static final Subject<Object> eventSubject = PublishSubject.create().toSerialized();
    protected static final Map<Class<?>, Object> stickyEventMap = new HashMap<>();


    protected EventBase(){

    }
}
