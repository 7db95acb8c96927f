package com.netease.gpdd.flerken

// kind 0 clears sessionId; kind 1 fills it from newSessionId() when it is empty
class SessionTimeoutTask(private val kind: Int, private val owner: ActivityLifecycleCallbackProvider) : Runnable {

    override fun run() {
        // Any kind other than 0 or 1 throws.
        when (kind) {
            0 -> owner.accountManager.sessionId = ""
            1 -> {
                // Fill only when empty, so a session set before the delay runs is kept.
                if (owner.accountManager.sessionId.isEmpty())
                    owner.accountManager.sessionId = owner.accountManager.newSessionId()

            }
            else -> throw NullPointerException()
        }
    }
}
