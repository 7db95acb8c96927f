/*
 * Keeps a Wi‑Fi and a cellular Network active at the same time, so callers can bind individual
 * sockets to either one by file descriptor and later ask which network a socket was bound to.
 * initDualNetwork files two ConnectivityManager requests whose callbacks keep wifiNetwork and
 * mobileNetwork current and forward AVAILABLE or LOST events to the caller's listener, while a
 * connectivity broadcast receiver also clears cellular state on disconnect. bindSocketToNetwork
 * records each successful bind in socketNetworkTypeMap, which getNetworkTypeOfSocket reads and the
 * loss paths clear. getNetworkTypeOfSocket also switches a background pinger on or off, and while
 * it runs, getAvailableNetwork reports reachability from periodic pings instead of whether a
 * network handle is held. The receiver and callbacks call the stored listener directly, so they
 * rely on initDualNetwork having set it.
 */
package com.netease.qa.dualnetwork;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil {

    private final static String TAG="NETWORKUTIL";

    // The host of the ncg.apiUrl setting when it is set (see RuntimeEnv), otherwise the fixed host.
    private final static String PINGSERVER = System.getProperty("ncg.apiUrl") == null ? "www.baidu.com" : java.net.URI.create(System.getProperty("ncg.apiUrl")).getHost();

    /**
     * Event codes passed to the listener: 1 when a network becomes usable and 0 when it is lost.
     */
    private final static int AVAILABLE = 1;
    private final static int LOST = 0;
    /**
     * Network type codes; being the distinct bits 1 and 2, they can be ORed by
     * getAvailableNetwork, and they also serve as the keys of socketNetworkTypeMap.
     */
    private final static int WIFI = 1 ;
    private final static int CELLULAR = 2;

    /**
     * Current Wi‑Fi Network from the request callback, or null when none is held;
     * bindSocketToNetwork binds to it and _pingServer pings over it.
     */
    private Network wifiNetwork = null;
    /**
     * Last Wi‑Fi round trip in ms written by the pingServer listener; it stays -1 until a ping
     * reports, and a failed ping writes -1 again. mobileDelay below follows the same rule for
     * cellular.
     */
    private long wifiDelay = -1;
    private Network mobileNetwork = null;
    private long mobileDelay = -1;
    /**
     * Maps WIFI or CELLULAR to the single fd last bound to that type; a new bind replaces the old
     * entry, and losing the network removes it.
     */
    private HashMap<Integer,Integer> socketNetworkTypeMap=new HashMap<>();
    private Context mContext=null;
    private ConnectivityManager.NetworkCallback mMobileNetworkCallback = null;
    private ConnectivityManager.NetworkCallback mWifiNetworkCallback = null;
    /**
     * Listener set by initDualNetwork and used by the broadcast receiver and by
     * createNetworkCallback.
     */
    private NetworkStateChangedCallback mNetworkStateChangedCallback;

    /**
     * Network handles used only by the pinger, filled by its own requests in startPinger and set
     * to null by stopPinger.
     */
    private Network pingWifiNetwork = null;
    private Network pingMobileNetwork = null;
    /**
     * Stored so that stopPinger can unregister exactly the requests that startPinger filed.
     */
    private ConnectivityManager.NetworkCallback pingWifiCallback = null;
    private ConnectivityManager.NetworkCallback pingMobileCallback = null;
    /**
     * Self‑rescheduling ping loops that run on mHandler's thread while the pinger is on.
     */
    private Runnable pingMobileRunnable = null;
    private Runnable pingWifiRunnable = null;
    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;

    /**
     * While usePinger is true, getAvailableNetwork reads the two flags below. Only the ping
     * listeners set them: for example, onPing(35) sets a flag to true and onPing(-1) sets it to
     * false.
     */
    private boolean usePinger = false;
    private boolean realWifiAvailable = false;
    private boolean realMobileAvailable = false;

    /**
     * Receives a (type, state) pair, for example (2, 0) when the cellular network is lost or (1,
     * 1) when Wi‑Fi becomes available.
     */
    public interface NetworkStateChangedCallback{
        void onNetworkStateChanged(int networkType, int networkState);
    }

    /**
     * A null context leaves mContext null, and then no receiver is registered. The receiver is
     * registered here, before any listener exists.
     */
    public NetworkUtil(Context context){
        if(context != null){
            mContext=context;
        }

        init_receiver();
    }

    /**
     * Listens for the CONNECTIVITY_ACTION broadcast as a second path for cellular loss. A mobile
     * NetworkInfo in DISCONNECTED state clears mobileNetwork and the cellular socket entry and
     * reports (CELLULAR, LOST). Other types and states are ignored, and any exception thrown while
     * registering is swallowed.
     */
    private void init_receiver(){
        try {
            if(mContext != null){
                mContext.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        NetworkInfo networkInfo= intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        if(networkInfo != null &&
                                networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                            if(networkInfo.getState() == NetworkInfo.State.DISCONNECTED){
                                NetworkUtil.this.mobileNetwork = null;
                                NetworkUtil.this.socketNetworkTypeMap.remove(CELLULAR);
                                mNetworkStateChangedCallback.onNetworkStateChanged(CELLULAR,LOST);
                            }
                        }
                    }
                },new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Builds a callback that writes to the Wi‑Fi fields when type is WIFI and to the cellular
     * fields for any other value, reporting through mNetworkStateChangedCallback; onLosing and
     * onUnavailable only defer to the base class.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ConnectivityManager.NetworkCallback createNetworkCallback(final int type){
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                if(WIFI == type) {
                    NetworkUtil.this.wifiNetwork = network;
                    mNetworkStateChangedCallback.onNetworkStateChanged(WIFI,AVAILABLE);
                }
                else {
                    NetworkUtil.this.mobileNetwork = network;
                    mNetworkStateChangedCallback.onNetworkStateChanged(CELLULAR,AVAILABLE);
                }
            }
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                if(WIFI == type) {
                    NetworkUtil.this.wifiNetwork = null;
                    NetworkUtil.this.socketNetworkTypeMap.remove(WIFI);
                    mNetworkStateChangedCallback.onNetworkStateChanged(WIFI,LOST);
                }
                else {
                    NetworkUtil.this.mobileNetwork = null;
                    NetworkUtil.this.socketNetworkTypeMap.remove(CELLULAR);
                    mNetworkStateChangedCallback.onNetworkStateChanged(CELLULAR,LOST);
                }
            }
            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }
            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }
        };
    }

    /**
     * Files the two network requests that keep both networks up. The anonymous callbacks capture
     * mycallback directly, while the field assignment serves the broadcast receiver path.
     * ConnectivityManager requests need API 21.
     */
    @TargetApi(21)
    private void Init(final NetworkStateChangedCallback mycallback){
        mNetworkStateChangedCallback=mycallback;

        final ConnectivityManager connectivityManager =
                (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wi‑Fi request: an internet‑capable, non‑VPN, unrestricted network carried over Wi‑Fi,
        // with cellular transport removed so mobile data cannot satisfy it.
        NetworkRequest builderWifi = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        // requestNetwork asks the system to bring up a matching network and keep it up while the
        // request is held, which lets cellular stay active alongside Wi‑Fi.
        connectivityManager.requestNetwork(builderWifi, new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                NetworkUtil.this.wifiNetwork = network;
                mycallback.onNetworkStateChanged(WIFI, AVAILABLE);
            }
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                // Dropping the recorded fd as well means getNetworkTypeOfSocket returns 0 for that
                // fd after the loss.
                NetworkUtil.this.wifiNetwork = null;
                NetworkUtil.this.socketNetworkTypeMap.remove(WIFI);
                mycallback.onNetworkStateChanged(WIFI, LOST);
            }
            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }
            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }
        });


        // The cellular request needs only internet capability and cellular transport, without the
        // VPN and restriction filters applied to the Wi‑Fi request.
        NetworkRequest builderMobile = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        connectivityManager.requestNetwork(builderMobile, new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                NetworkUtil.this.mobileNetwork = network;
                mycallback.onNetworkStateChanged(CELLULAR, AVAILABLE);
            }
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                NetworkUtil.this.mobileNetwork = null;
                NetworkUtil.this.socketNetworkTypeMap.remove(CELLULAR);
                mycallback.onNetworkStateChanged(CELLULAR, LOST);
            }
            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }
            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }

            // These overrides only call the base class and change no state.
            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
            }

            @Override
            public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
            }
        });
    }

    /**
     * Replaces any earlier listener, then files a fresh pair of requests through Init.
     */
    public void initDualNetwork(NetworkStateChangedCallback mycallback){
        if(mNetworkStateChangedCallback!=null) {
            mNetworkStateChangedCallback = null;
        }
        Init(mycallback);
    }

    /**
     * Binds an existing socket fd to the chosen network and returns true on success. Any type
     * other than WIFI means cellular. adoptFd wraps the raw fd only to obtain a FileDescriptor,
     * and every exit path calls detachFd so the wrapper never closes it, leaving ownership with
     * the caller. Example: bindSocketToNetwork(57, CELLULAR) while a mobile network is held binds
     * fd 57, stores 2→57 and returns true. With no mobile network it returns false and stores
     * nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean bindSocketToNetwork(int fd,int type){
        ParcelFileDescriptor Fd = ParcelFileDescriptor.adoptFd(fd);

        if(type == WIFI){
            try{
                if(wifiNetwork!=null) {
                    wifiNetwork.bindSocket(Fd.getFileDescriptor());
                    socketNetworkTypeMap.remove(WIFI);
                    socketNetworkTypeMap.put(WIFI,fd);
                    Fd.detachFd();
                    return true;
                }
            }
            catch (IOException e){
                e.printStackTrace();
                Fd.detachFd();
                return false;
            }
        }
        else{
            if(mobileNetwork!=null){
                try{
                    mobileNetwork.bindSocket(Fd.getFileDescriptor());
                    socketNetworkTypeMap.remove(CELLULAR);
                    socketNetworkTypeMap.put(CELLULAR,fd);
                    Fd.detachFd();
                    return true;
                }
                catch (IOException e){
                    e.printStackTrace();
                    Fd.detachFd();
                    return false;
                }
            }
        }

        // Reached when the chosen network handle is null.
        Fd.detachFd();
        return false;
    }

    /**
     * Returns a bit mask: 0 means none, 1 Wi‑Fi, 2 cellular and 3 both. Without the pinger it
     * reflects which handles are held. With the pinger only the latest ping results count, so a
     * held network whose pings fail reads as unavailable. Example: both handles held, pinger on,
     * Wi‑Fi replied and cellular returned -1 gives 1|0 = 1.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public int getAvailableNetwork(){
        int isWifiAvailable = (wifiNetwork != null) ? WIFI:0;
        int isMobileAvailable = (mobileNetwork != null)?CELLULAR:0;
        if(usePinger){
            isWifiAvailable = ((realWifiAvailable)?WIFI:0);
            isMobileAvailable = ((realMobileAvailable)?CELLULAR:0);
        }
        return isWifiAvailable|isMobileAvailable;
    }

    /**
     * Maps an fd recorded by bindSocketToNetwork back to its type: 2 for the cellular entry, 1 for
     * Wi‑Fi and 0 otherwise. Two negative values act as commands instead of fds: -11 starts the
     * pinger and returns 11, and -22 stops it and returns 22. Cellular is checked first, so an fd
     * recorded under both types reads as cellular.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public int getNetworkTypeOfSocket(int fd){
        int ret;
        if(-11 == fd){
            startPinger();
            ret = 11;
        }
        else if(-22 == fd){
            stopPinger();
            ret = 22;
        }
        else if(Integer.valueOf(fd).equals(this.socketNetworkTypeMap.get(CELLULAR)))
            ret = CELLULAR;
        else if(Integer.valueOf(fd).equals(this.socketNetworkTypeMap.get(WIFI)))
            ret = WIFI;
        else
            ret = 0;
        return ret;
    }

    /**
     * Measures delay over both networks without blocking the caller. The work runs on a new pool
     * that is shut down right after submission, so the pool ends once its single task finishes.
     * Results land in wifiDelay and mobileDelay for getDelayInfo to read later.
     */
    public void pingServer(final String server){
        Runnable pingRunner = new Runnable() {
            @Override
            public void run() {
                try {
                    _pingServer(server);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        ExecutorService threadPool = Executors.newFixedThreadPool(2);
        threadPool.execute(pingRunner);
        threadPool.shutdown();
    }

    /**
     * Pings over Wi‑Fi and then over cellular, one after the other on the calling thread, because
     * both Runnables are called through run() and not started on threads. The total time is
     * therefore the sum of both pings. Each runnable resolves the host again and uses the handle
     * held at that moment; a null handle makes Ping report -1. Below API 21 no ping runs, and the
     * delay fields keep their previous values.
     */
    private void _pingServer(final String server) throws InterruptedException {
        Runnable runnableWifi = new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress dest = InetAddress.getByName(server);
                    Ping pingWifi = new Ping(dest, new Ping.PingListener() {
                        @Override
                        public void onPing(long timeMs) {
                            wifiDelay = timeMs;
                        }

                        @Override
                        public void onPingError(Exception e, int pingErrorCount) {
                        }
                    });
                    pingWifi.setNetwork(wifiNetwork);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        pingWifi.run();
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        };
        runnableWifi.run();

        Runnable runnableMobile = new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress dest = InetAddress.getByName(server);
                    Ping pingMobile = new Ping(dest, new Ping.PingListener() {
                        @Override
                        public void onPing(long timeMs) {
                            mobileDelay = timeMs;
                        }

                        @Override
                        public void onPingError(Exception e, int pingErrorCount) {
                        }
                    });
                    pingMobile.setNetwork(mobileNetwork);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        pingMobile.run();
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        };
        runnableMobile.run();
    }

    /**
     * Serialises the last measured delays, for example {"wifiDelay":23,"mobileDelay":-1} when only
     * Wi‑Fi answered; -1 also appears before any ping has finished.
     */
    public String getDelayInfo() throws JSONException {
        JSONObject delayRes = new JSONObject();

        delayRes.put("wifiDelay",wifiDelay);
        delayRes.put("mobileDelay",mobileDelay);

        return delayRes.toString();
    }

    /**
     * Starts repeating reachability checks for both networks on a dedicated "pinger"
     * HandlerThread, using separate requests so these handles are independent of the main ones.
     * usePinger is set first, so getAvailableNetwork switches at once to the flags, which keep
     * whatever the last ping left, or false if no ping has run yet.
     */
    @TargetApi(21)
    private void startPinger(){
        usePinger = true;

        final ConnectivityManager connectivityManager =
                (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest builderWifi = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        // The assignment inside the call keeps the callback so stopPinger can unregister it.
        connectivityManager.requestNetwork(builderWifi, pingWifiCallback = new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                NetworkUtil.this.pingWifiNetwork = network;
            }
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                NetworkUtil.this.pingWifiNetwork = null;
            }
        });


        NetworkRequest builderMobile = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        connectivityManager.requestNetwork(builderMobile, pingMobileCallback = new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                NetworkUtil.this.pingMobileNetwork = network;
            }
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                NetworkUtil.this.pingMobileNetwork = null;
            }
        });

        // Pings block in poll and sleep, so they run on their own looper thread instead of the
        // caller's.
        mHandlerThread = new HandlerThread("pinger");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        pingWifiRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress dest = InetAddress.getByName(PINGSERVER);
                    Ping pingWifi = new Ping(dest, new Ping.PingListener() {
                        @Override
                        public void onPing(long timeMs) {
                            // A reply time of 0 ms counts as unreachable, the same as the -1
                            // failure value.
                            realWifiAvailable = timeMs > 0;
                        }
                        @Override
                        public void onPingError(Exception e, int pingErrorCount) {
                        }
                    });
                    pingWifi.setNetwork(pingWifiNetwork);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        pingWifi.run();
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                // Reposts itself 1000 ms after the ping returns. Both loops share one thread and
                // run one after the other, and each Ping run already takes up to about one second,
                // so each flag refreshes roughly every two to three seconds.
                mHandler.postDelayed(pingWifiRunnable,1000);
            }
        };

        pingMobileRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress dest = InetAddress.getByName(PINGSERVER);
                    Ping pingMobile = new Ping(dest, new Ping.PingListener() {
                        @Override
                        public void onPing(long timeMs) {
                            realMobileAvailable = timeMs > 0;
                        }
                        @Override
                        public void onPingError(Exception e, int pingErrorCount) {
                        }
                    });
                    pingMobile.setNetwork(pingMobileNetwork);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        pingMobile.run();
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                mHandler.postDelayed(pingMobileRunnable,1000);
            }
        };

        // If a request has not yet delivered its Network when a runnable first fires, Ping sees
        // null and reports -1, so that round reads as unavailable.
        mHandler.postDelayed(pingMobileRunnable,500);
        mHandler.postDelayed(pingWifiRunnable,500);
    }

    /**
     * Reverts getAvailableNetwork to handle presence, releases both ping requests, removes pending
     * runs and quits the thread. It relies on startPinger having created mHandler and
     * mHandlerThread. quitSafely lets a round that is already executing finish, and the repost
     * from that round is then refused by the quitting looper.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void stopPinger(){
        usePinger = false;
        pingMobileNetwork = null;
        pingWifiNetwork = null;

        final ConnectivityManager connectivityManager =
                (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(pingWifiCallback != null){
            connectivityManager.unregisterNetworkCallback(pingWifiCallback);
            pingWifiCallback = null;
        }
        if(pingMobileCallback != null){
            connectivityManager.unregisterNetworkCallback(pingMobileCallback);
            pingMobileCallback = null;
        }

        mHandler.removeCallbacks(pingMobileRunnable);
        mHandler.removeCallbacks(pingWifiRunnable);
        mHandlerThread.quitSafely();
    }
}
