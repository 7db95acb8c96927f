package com.netease.ncg.hex;

/**
 * The process-wide buses, all on the main thread. GLOBAL_POLICY carries the app and game events,
 * LIFECYCLE_POLICY the app lifecycle (LifecycleEvent), CONTACT_POLICY the contact events. The other
 * names point at the same buses.
 */
public interface BusRegistry extends IEventBus {
    EventBus GLOBAL_POLICY = (EventBus) ThreadPolicies.GLOBAL_POLICY;
    EventBus LIFECYCLE_POLICY = (EventBus) ThreadPolicies.LIFECYCLE_POLICY;
    EventBus CONTACT_POLICY = (EventBus) ThreadPolicies.CONTACT_POLICY;
    EventBus LAYER_POLICY = LIFECYCLE_POLICY;
    EventBus INSTANCE = GLOBAL_POLICY;
    EventBus bus = GLOBAL_POLICY;
    EventBus poster = GLOBAL_POLICY;
    EventBus primary = GLOBAL_POLICY;
    EventBus secondary = LIFECYCLE_POLICY;

    static EventBus getEventBus() {
        return LIFECYCLE_POLICY;
    }
}
