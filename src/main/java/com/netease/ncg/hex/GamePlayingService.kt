/*
 * Keeps three LiveData views of the user's cloud-game state: the game being played, the queue
 * status and the ticket. They are fed by push results in onResult and by an HTTP status fetch in
 * requestStatus. The setters keep the three mutually exclusive: setting one non-null clears the
 * other two. Recursion stops because the clearing calls pass null and null takes no branch. Status
 * is fetched for guests on register and on app foreground, and for anyone on an account message.
 */
package com.netease.ncg.hex

import androidx.lifecycle.MutableLiveData
import com.netease.android.cloud.push.data.DataGamesPlaying
import com.netease.android.cloud.push.data.DataQueueStatus
import com.netease.android.cloud.push.data.DataTicket
import com.netease.android.cloud.push.data.ResponseAuth
import com.netease.android.cloud.push.data.ResponseGamesPlayingStatus
import com.netease.android.cloud.push.data.ResponseGetStatus
import com.netease.android.cloud.push.data.ResponseQueueCanceled
import com.netease.android.cloud.push.data.ResponseQueueStatus
import com.netease.android.cloud.push.data.ResponseQueueSuccess
import com.netease.android.cloud.push.data.ResponseTicketDestroyed
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.lifecycle.LifecycleEvent
import com.netease.android.cloudgame.network.SimpleHttp
import org.json.JSONObject

class GamePlayingService : BasePlugin.PluginService, ResultCallback4, TaskListener {
    val TAG = "GamePlayingService"

    @JvmField var gamesPlayingLive = MutableLiveData<DataGamesPlaying?>()
    @JvmField var queueStatusLive = MutableLiveData<DataQueueStatus?>()
    @JvmField var ticketLive = MutableLiveData<DataTicket?>()

    /**
     * Last non-null queue status. It is cleared only by setGamesPlaying with a game or by onStart,
     * not by setQueueStatus(null).
     */
    @JvmField var lastQueueStatus: DataQueueStatus? = null

    /**
     * Subscribes to push results and account events; guests get an immediate status fetch, and the
     * bus registration is posted to the main handler.
     */
    override fun onRegister() {
        val pushClient = PermissionManager.getNamedService("push", PushClient::class.java)
        pushClient.addCallback(this)
        val accountService = PermissionManager.getService(AccountService::class.java)
        GamingUtils.registerAccountListener(accountService, this)
        if (accountService.isGuest()) {
            requestStatus()
        }
        CGApp.getHandler().post {
            (BusRegistry.LIFECYCLE_POLICY as EventBusImpl).register(this@GamePlayingService)
        }
    }

    /**
     * Resets all state, including lastQueueStatus, without touching the push or bus subscriptions.
     */
    override fun onStart() {
        gamesPlayingLive.value = null
        queueStatusLive.value = null
        ticketLive.value = null
        lastQueueStatus = null
    }

    override fun onStop() {

    }

    /**
     * Result types not listed here are ignored.
     */
    override fun onResult(result: Any?, tag: String?) {
        LogUtils.printMessage("push msg ", tag, TAG)
        when (result) {
            null -> return
            is ResponseGamesPlayingStatus -> {
                setGamesPlaying(result.firstPlaying)
            }
            is ResponseQueueStatus -> {
                setQueueStatus(result.dataQueueStatus)
            }
            is ResponseTicketDestroyed -> {
                setTicket(null)
            }
            is ResponseAuth -> {
                // Applied in the order game, queue, ticket, so the last non-null of the three
                // wins. Example: a game plus a ticket leaves only the ticket.
                setGamesPlaying(result.playing)
                setQueueStatus(result.queuing)
                setTicket(result.ticket)
            }
            is ResponseGetStatus -> {
                setGamesPlaying(result.playing)
                setQueueStatus(result.queuing)
                setTicket(result.ticket)
            }
            is ResponseQueueCanceled -> {
                setQueueStatus(null)
            }
            is ResponseQueueSuccess -> {
                setGamesPlaying(null)
                setQueueStatus(null)
                // ResponseQueueSuccess is stored as the ticket itself, after game and queue are
                // cleared.
                ticketLive.value = result
            }
        }

    }

    override fun onMessage(userId: String) {
        requestStatus()
    }

    @BusSubscribe("activity_lifecycle")
    fun on(event: LifecycleEvent) {
        Logger2.info(TAG, "event $event")
        if (event.type == LifecycleEvent.EventType.APP_FOREGROUND) {
            if (PermissionManager.getService(AccountService::class.java).isGuest()) {
                requestStatus()
            }
        }
    }

    class GameStatusRequest(url: String) : SimpleHttp.GetRequest<SimpleHttp.Response>(url)

    /**
     * Sends a GET on the pool; the body is parsed on the callback's thread, and the LiveData
     * updates are posted to the main handler. A key missing from the response leaves its value
     * null, which clears that LiveData. A parse error is logged and leaves the state unchanged.
     */
    fun requestStatus() {
        val request = GameStatusRequest(ApiConfig.formatApiUrl("/api/v2/users/@me/status"))
        request.successListener = SimpleHttp.RawResponseListener {
            try {
                val jsonObject = JSONObject(it)
                var games: DataGamesPlaying? = null
                var queue: DataQueueStatus? = null
                var ticket: DataTicket? = null
                if (jsonObject.has("games_playing") &&
                        jsonObject.getJSONArray("games_playing").length() > 0) {
                    // Only the first entry of games_playing is used.
                    val obj = jsonObject.getJSONArray("games_playing")[0] as JSONObject
                    Logger2.info(TAG, "game playing $obj")
                    games = DataGamesPlaying().fromJson(obj)
                }
                if (jsonObject.has("queue_status")) {
                    val queueObject = jsonObject.getJSONObject("queue_status")
                    Logger2.info(TAG, "queue status $queueObject")
                    queue = DataQueueStatus().fromJson(queueObject)
                }
                if (jsonObject.has("ticket")) {
                    val ticketObject = jsonObject.getJSONObject("ticket")
                    Logger2.info(TAG, "data ticket $ticketObject")
                    ticket = DataTicket().fromJson(ticketObject)
                }
                Logger2.info(TAG, "gamesPlaying $games, queue $queue, ticket $ticket")
                // The precedence is the same as in onResult. Example: a game and a queue status
                // both present leave only the queue, since setQueueStatus clears the game; a
                // ticket clears both.
                CGApp.getHandler().post {
                    setGamesPlaying(games)
                    setQueueStatus(queue)
                    if (ticket != null) {
                        setGamesPlaying(null)
                        setQueueStatus(null)
                    }
                    ticketLive.value = ticket
                }
            } catch (e: Exception) {
                Logger2.printErrorStack(TAG, e)
            }
        }
        request.failureCallback =
            SimpleHttp.FailureCallback { code, responseString -> LogUtils.printFailure("get game status, code ", code, ", msg ", responseString, TAG) }
        SimpleHttp.instance.executeOnPool(request)
    }

    fun setTicket(ticket: DataTicket?) {
        if (ticket != null) {
            setGamesPlaying(null)
            setQueueStatus(null)
        }
        ticketLive.value = ticket
    }

    /**
     * A running game also drops lastQueueStatus.
     */
    fun setGamesPlaying(gamesPlaying: DataGamesPlaying?) {
        if (gamesPlaying != null) {
            setQueueStatus(null)
            setTicket(null)
            lastQueueStatus = null
        }
        gamesPlayingLive.value = gamesPlaying
    }

    /**
     * While a queue status stays shown, the rank never goes up. Example: shown rank 5 and incoming
     * rank 7 stores 5 by mutating the incoming object. After the status is cleared, the next rank
     * is taken as is.
     */
    fun setQueueStatus(queueStatus: DataQueueStatus?) {
        if (queueStatus != null) {
            setGamesPlaying(null)
            setTicket(null)
            lastQueueStatus = queueStatus
        }
        // Read after the clearing calls, which touch only the game and ticket, so this is still
        // the previous queue status.
        val last = queueStatusLive.value
        if (last != null && queueStatus != null) {
            val rankNumber = queueStatus.rankNumber
            val rankNumber1 = last.rankNumber
            if (rankNumber > rankNumber1) {
                queueStatus.rankNumber = rankNumber1
            }
        }
        queueStatusLive.value = queueStatus
    }
}
