package com.netease.ncg.hex

/** The global bus, read from Java as EventBusForKt.globalEventBus. */
@JvmField
val globalEventBus: EventBus = BusRegistry.GLOBAL_POLICY

val GLOBAL_POLICY: EventBus
    get() = BusRegistry.GLOBAL_POLICY

val LIFECYCLE_POLICY: EventBus
    get() = BusRegistry.LIFECYCLE_POLICY
