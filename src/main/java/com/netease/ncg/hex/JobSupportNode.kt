package com.netease.ncg.hex

abstract class JobSupportNode<out J : Job>(
   @JvmField val job: J
) : NodeBase(), Disposable, PendingState {
    /**
     * Lock-free: while the job state is exactly this node, compare-and-set it to EMPTY. A lost
     * race re-reads the state and retries.
     */
    override fun dispose() {
        val jobSupport = job as JobSupport
        while (true) { // lock-free loop on state
            val state = jobSupport.getState()
            if (state !is JobSupportNode<*>) { // the state is no longer a single node
                // Once the state has become a list, the node must unlink itself from that list.
                if (state is PendingState && state.list != null) {
                    removeNode()
                }
                return
            }
            if (state !== this) { // another node holds the state - ignore
                return
            }
            if (JobSupport.STATE_UPDATER.compareAndSet(jobSupport, state, JobStates.EMPTY)) {
                return
            }
        }
    }

    /**
     * A single node has no list of its own.
     */
    override val list: ListNodeContainer? get() = null
    override fun isActive(): Boolean = true
}
