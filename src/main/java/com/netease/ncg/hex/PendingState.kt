package com.netease.ncg.hex

/**
 * A job state that is not final yet: a single node, or a list of nodes.
 */
interface PendingState {
    fun isActive(): Boolean

    /** The node list this state holds, or null when it holds none. */
    val list: ListNodeContainer?
}
