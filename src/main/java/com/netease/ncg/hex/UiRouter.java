package com.netease.ncg.hex;

/**
 * Joins every name of the event bus, so the one bus (EventBus) can be cast to any of them.
 */
public interface UiRouter extends IEventBus, BusRegistry, BusHolder, EventBusImpl, BusImpl, Bus, DefaultEventBus,
        MessageBus, EventDispatcher, EventDispatcherImpl, EventHubImpl, GlobalPolicyImpl, EventPosterImpl, EventPoster,
        EventRegistry, MessagePolicyImpl, PolicyPosterImpl, DefaultUiRouter, EventRouter {
}
