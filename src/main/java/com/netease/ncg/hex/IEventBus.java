package com.netease.ncg.hex;

import java.util.List;

/**
 * The event bus. EventBus is its one implementation; the many names callers cast it to
 * (EventBusImpl, EventDispatcher, Bus, MessageBus, ...) are empty sub-interfaces of this one, all
 * joined in UiRouter, which EventBus implements.
 */
public interface IEventBus {

    /**
     * Adds an owner; each posted event then reaches its handler methods (one-argument methods
     * annotated with OnEventTarget, Subscribe, EventSubscribe, EventSubscriber, BusSubscribe or
     * BusEvent) whose parameter type is the event's class.
     */
    void register(Object subscriber);

    <T> List<ValueBox<T>> post(T event);

    void unregister(Object subscriber);
}
