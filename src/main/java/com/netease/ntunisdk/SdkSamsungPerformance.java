/*
 * Bridges game-side extendFunc JSON requests to GameServiceHelper, binding to its service lazily
 * on the first recognised request. extendFunc filters by methodId and hands a CheckCallback to
 * checkSdkInitState, which either binds and initialises the helper or reports the bind state
 * already reached. The callback then forwards game or thread data, or answers through
 * extendFuncCall. mBindState is shared by the bind callback, extendFunc and exit, and
 * mCachedMethodId picks the reply shape systemCallBack uses when the service pushes a temperature.
 * init must run before extendFunc, since it creates the helper, the method set and the parameter
 * mapper.
 */
package com.netease.ntunisdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.samsung.android.game.gamelib.GameServiceHelper;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class SdkSamsungPerformance extends SdkBase implements GameServiceHelper.Listener {

    private static final String CHANNEL = "samsung_performance";
    private static final String SDK_VERSION = "0.5";
    private static final String TAG = "SdkSamsungPerformance";

    private static final String METHODID_UPDATE_GAME_INFO = "updateGameInfo";
    private static final String METHODID_IS_SDK_VALID = "isPerformanceValid";
    private static final String METHOD_TRANSFER_GAME_INFO = "transferGameInfo";
    private static final String METHOD_TRANSFER_THREAD = "transferThreadId";

    /**
     * Turns a methodId plus request or callback JSON into the object sent to the service or
     * returned to the game; created in init.
     */
    private PerfParamInterface perfParamInterface;
    private GameServiceHelper mGameServiceHelper = null;
    /**
     * Accepted methodId values, filled in init. extendFunc checks them case-sensitively, so only
     * these exact spellings reach the dispatch.
     */
    private Set<String> mMethodSet;
    /**
     * methodId that shapes the next systemCallBack reply: updateGameInfo after a raw update, or
     * performanceCallback after a bound transfer request. It is null until one of those runs.
     */
    private String mCachedMethodId;

    /**
     * NONE until a bind attempt settles, BINDED once init and registerListener both succeeded,
     * FAIL when bind, init or registerListener failed.
     */
    private static int STATE_NONE = 0,
                        STATE_BINDED = 1,
                        STATE_FAIL = 2;

    private int mBindState = STATE_NONE;


    public SdkSamsungPerformance(Context ctx) {
        super(ctx);

        setPropInt("INNER_MODE_SECOND_CHANNEL", 1);
        setPropInt("INNER_MODE_NO_PAY", 1);
    }

    @Override
    public void init(OnFinishInitListener initListner) {
        UniSdkUtils.i(TAG, "init");

        perfParamInterface = new PerfParamSamsung();

        mGameServiceHelper = new GameServiceHelper();
        mMethodSet = new HashSet<>();
        mMethodSet.add(METHODID_UPDATE_GAME_INFO);
        mMethodSet.add(METHODID_IS_SDK_VALID);
        mMethodSet.add(METHOD_TRANSFER_GAME_INFO);
        mMethodSet.add(METHOD_TRANSFER_THREAD);

        if (initListner != null) {
            // Reports success (0) at once; binding to the service is deferred until the first
            // matching extendFunc call.
            initListner.finishInit(0);
        }
    }

    private interface CheckCallback {
        void done(boolean isBindSuccess);
    }

    /**
     * Runs callback with whether the service is usable. From STATE_NONE, or whenever callback is
     * null, it registers a bind listener and calls bind. The answer then arrives later in
     * bindCallBack, or at once as false when bind returns false. A SecurityException from bind is
     * only logged: the state stays NONE and the callback is never called, so the next request
     * binds again. The state also stays NONE until bindCallBack runs, so a request arriving in
     * between starts another bind.
     */
    private void checkSdkInitState(final CheckCallback callback) {
        if (STATE_NONE == mBindState || callback == null) {
            mGameServiceHelper.registerBindListener(new GameServiceHelper.BindListener() {
                // Callback method that is called when GAME service onService bind is connected
                @Override
                public void bindCallBack() {
                    UniSdkUtils.i(TAG, "gamelib bind success");

                    // A bind alone is not enough. init must succeed and this instance must be
                    // registered as listener, which feeds systemCallBack, before the service
                    // counts as usable.
                    boolean isBindSuccess = mGameServiceHelper.init();
                    UniSdkUtils.i(TAG, "gamelib init:" + isBindSuccess);
                    final float version = mGameServiceHelper.getVersion();
                    UniSdkUtils.d(TAG, "gamelib version: " + version);

                    if (isBindSuccess && mGameServiceHelper.registerListener(SdkSamsungPerformance.this)) {
                        isBindSuccess = true;
                    } else {
                        isBindSuccess = false;
                    }

                    mBindState =  isBindSuccess ? STATE_BINDED : STATE_FAIL;

                    if (callback != null) {
                        callback.done(isBindSuccess);
                    }
                }
            });
            try {
                final boolean isBindSuccess = mGameServiceHelper.bind(myCtx);
                if (!isBindSuccess) {
                    mBindState = STATE_FAIL;
                    if (callback != null) {
                        callback.done(false);
                    }
                }
            } catch (SecurityException e) {
                UniSdkUtils.d(TAG, "gamelib bind error:" + e);
            }
        } else {
            // Already settled: the cached result is reported without binding again, so after
            // STATE_FAIL every request on this instance gets false.
            if (callback != null) {
                callback.done(STATE_BINDED == mBindState ? true : false);
            }
        }
    }

    @Override
    public void login() {

    }

    @Override
    public String getLoginSession() {
        return null;
    }

    @Override
    public String getLoginUid() {
        return null;
    }

    @Override
    public void checkOrder(OrderInfo oinfo) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void openManager() {

    }

    @Override
    public void upLoadUserInfo() {

    }

    @Override
    public void ntSetFloatBtnVisible(boolean visible) {

    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    protected String getUniSDKVersion() {
        return getSDKVersion() + "(2)";
    }

    @Override
    public void exit() {
        if (STATE_BINDED == mBindState) {
            mGameServiceHelper.unbind();
        }
        super.exit();
    }

    @Override
    public void extendFunc(String json) {
        UniSdkUtils.d(TAG, "extendFunc : " + json);
        try {
            final JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string when methodId is absent; that is not in mMethodSet,
            // so the request is rejected.
            final String methodId = jsonObject.optString("methodId");
            if (!mMethodSet.contains(methodId)) {
                UniSdkUtils.i(TAG, "not for this");
            } else {
                checkSdkInitState(new CheckCallback() {
                    @Override
                    public void done(boolean isBindSuccess) {
                        try {
                            // updateGameInfo sends the request itself, minus methodId, straight to
                            // the service and only logs the returned code; the game gets no reply.
                            if (METHODID_UPDATE_GAME_INFO.equalsIgnoreCase(methodId)) {
                                if (!isBindSuccess) {
                                    UniSdkUtils.i(TAG, "not bind");
                                } else {
                                    jsonObject.remove("methodId");
                                    mCachedMethodId = methodId;

                                    final String tid = jsonObject.optString("tid");
                                    // A non-empty tid routes the payload to transferThreadId;
                                    // otherwise it goes out as game info. Example:
                                    // {"methodId":"updateGameInfo","tid":"123"} is sent as
                                    // {"tid":"123"} through transferThreadId.
                                    if (!TextUtils.isEmpty(tid)) {
                                        final int result = mGameServiceHelper.transferThreadId(jsonObject.toString());
                                        UniSdkUtils.i(TAG, "gamelib transferThreadId: " + result);
                                    } else {
                                        final int result = mGameServiceHelper.transferGameInfo(jsonObject.toString());
                                        UniSdkUtils.i(TAG, "gamelib transferGameInfo: " + result);
                                    }
                                }
                            } else if (METHODID_IS_SDK_VALID.equalsIgnoreCase(methodId)) {
                                // Answers the validity query by adding the bind result and tag to
                                // the original request, e.g. result true, tag samsung_performance.
                                jsonObject.putOpt("result", isBindSuccess);
                                jsonObject.putOpt("tag", CHANNEL);
                                extendFuncCall(jsonObject.toString());
                            } else {
                                // The two transfer methods need a bound service; when it is
                                // unbound they end without any reply to the game.
                                if (isBindSuccess && (
                                        METHOD_TRANSFER_GAME_INFO.equalsIgnoreCase(methodId) ||
                                        METHOD_TRANSFER_THREAD.equalsIgnoreCase(methodId)
                                )) {
                                    mCachedMethodId = "performanceCallback";

                                    // The mapper builds the outgoing payload. The reply reuses the
                                    // original request, still holding methodId, with the service's
                                    // integer result added.
                                    final JSONObject doObj = perfParamInterface.get(methodId, jsonObject);
                                    UniSdkUtils.i(TAG, "do obj: \n" + doObj);

                                    final int result;
                                    if (METHOD_TRANSFER_GAME_INFO.equalsIgnoreCase(methodId)) {
                                        result = mGameServiceHelper.transferGameInfo(doObj.toString());
                                    } else {
                                        result = mGameServiceHelper.transferThreadId(doObj.toString());
                                    }
                                    jsonObject.putOpt("result", result);
                                    jsonObject.putOpt("tag", CHANNEL);
                                    extendFuncCall(jsonObject.toString());
                                }
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch(Exception e){
            UniSdkUtils.e(TAG, "extendFunc Exception : " + e.getMessage());
        }
    }

    @Override
    public void systemCallBack(int temperature) {
        UniSdkUtils.i(TAG, "systemCallBack:" + temperature);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("methodId", mCachedMethodId);
            jsonObject.putOpt("temperature", temperature);
            jsonObject.putOpt("tag", CHANNEL);
            extendFuncCall(perfParamInterface.get(mCachedMethodId, jsonObject).toString());
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
