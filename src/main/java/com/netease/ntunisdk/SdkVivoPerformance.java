/*
 * Bridges game-side extendFunc JSON requests to a local socket service through the VGBClient
 * singleton, using AsyncTasks so socket work stays off the calling thread. Requests go out through
 * SendTask, SendTask2 or CheckValidTask. Service replies arrive on VGBClient's reader thread in
 * sCallback, which stamps them with sCachedMethodId and posts them to MainHandler on the main
 * looper. There perfParamImpl converts them and extendFuncCall delivers them. The handler, mapper
 * and cached methodId are static, so they are shared by all instances, and the most recently
 * constructed instance receives socket replies.
 */
package com.netease.ntunisdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkVivoPerformance extends SdkBase {

    private static final String CHANNEL = "vivo_performance";
    private static final String SDK_VERSION = "1.2";
    private static final String TAG = "SdkVivoPerformance";

    private static Handler sMainHandler = null;
    private static PerfParamInterface perfParamImpl = null;
    /**
     * methodId stamped on the next socket reply: the request's own id, or performanceCallback
     * after transferGameInfo.
     */
    private static String sCachedMethodId;

    public SdkVivoPerformance(Context ctx) {
        super(ctx);
        sMainHandler = new MainHandler(this);
        setPropInt("INNER_MODE_SECOND_CHANNEL", 1);
        setPropInt("INNER_MODE_NO_PAY", 1);
    }

    @Override
    public void init(OnFinishInitListener initListner) {

        // Created once and kept across instances, because the static handler and the tasks read
        // it.
        if (perfParamImpl == null) {
            perfParamImpl = new PerfParamVivo();
        }

        if (initListner != null) {
            initListner.finishInit(0);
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
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    protected String getUniSDKVersion() {
        return getSDKVersion();
    }


    @Override
    public void exit() {
        // getInstance(null) creates and connects a client if none exists yet, only to close it; an
        // existing client keeps the callback it was built with.
        VGBClient.getInstance(null).close();
        super.exit();
    }

    @Override
    public void extendFunc(String json) {
        UniSdkUtils.d(TAG, "extendFunc : " + json);
        try {
            final JSONObject jsonObject = new JSONObject(json);
            final String methodId = jsonObject.optString("methodId");
            // updateGameInfo is matched case-sensitively and the other ids ignoring case; any
            // other id is dropped without a reply. updateGameInfo is sent raw, minus methodId, and
            // gets no direct reply.
            if ("updateGameInfo".equals(methodId)) {
                sCachedMethodId = methodId;
                jsonObject.remove("methodId");
                new SendTask().execute(jsonObject);
            } else if ("isPerformanceValid".equalsIgnoreCase(methodId)) {
                sCachedMethodId = methodId;
                new CheckValidTask(this).execute(jsonObject);
            } else if ("transferGameInfo".equalsIgnoreCase(methodId)) {
                sCachedMethodId = "performanceCallback";
                new SendTask2(this).execute(jsonObject);
            }
        } catch(Exception e){
            UniSdkUtils.e(TAG, "extendFunc Exception : " + e.getMessage());
        }
    }


    /**
     * Runs on VGBClient's reader thread for every parsed message, so it only tags the message and
     * passes it to the main thread as what 0.
     */
    private static VGBClient.Callback sCallback = new VGBClient.Callback() {
        @Override
        public void done(JSONObject jsonObject) {
            try {
                jsonObject.putOpt("methodId", sCachedMethodId);
                jsonObject.putOpt("tag", CHANNEL);
                Message.obtain(sMainHandler, 0, jsonObject).sendToTarget();
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    private static class MainHandler extends Handler {
        private WeakReference<SdkVivoPerformance> mRef;

        MainHandler(SdkVivoPerformance inst) {
            super(Looper.getMainLooper());
            mRef= new WeakReference<>(inst);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                SdkVivoPerformance inst = mRef.get();
                JSONObject jsonObject = (JSONObject) msg.obj;
                // Conversion still runs when the instance has been collected; the result is then
                // dropped.
                jsonObject = perfParamImpl.get(jsonObject.optString("methodId"), jsonObject);
                if (inst != null) {
                    inst.extendFuncCall(jsonObject.toString());
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private static class SendTask extends AsyncTask<JSONObject, Integer, Integer> {

        @Override
        protected Integer doInBackground(JSONObject... jsonObjects) {
            // The first task to reach VGBClient creates the client with sCallback, which becomes
            // the only receiver of replies. A return of 0 means the payload was handed to
            // sendSync, which swallows write errors, not that it was delivered.
            if (jsonObjects!=null && jsonObjects.length > 0) {
                VGBClient.getInstance(sCallback).sendSync(jsonObjects[0]);
                return 0;
            }
            return -1;
        }
    }

    private static final class SendTask2 extends SendTask {

        private JSONObject originalObj;
        private WeakReference<SdkVivoPerformance> mRef;

        SendTask2(SdkVivoPerformance inst) {
            mRef= new WeakReference<>(inst);
        }

        @Override
        protected Integer doInBackground(JSONObject... jsonObjects) {
            if (jsonObjects!=null && jsonObjects.length > 0) {
                originalObj = jsonObjects[0];
                // -999 marks a client that failed to connect; onPostExecute then sends no reply,
                // as it does for -1.
                if (VGBClient.getInstance(sCallback).isValid()) {
                    // The mapped payload goes to the service, while originalObj, still holding
                    // methodId, is kept for the reply.
                    JSONObject paramObj = perfParamImpl.get(originalObj.optString("methodId"), originalObj);
                    return super.doInBackground(paramObj);
                } else {
                    return -999;
                }
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (integer!=null && integer >= 0) {
                try {
                    SdkVivoPerformance inst = mRef.get();
                    // result is the string "true" here, unlike the boolean that CheckValidTask
                    // returns.
                    originalObj.putOpt("result", "true");
                    originalObj.putOpt("tag", CHANNEL);
                    if (inst != null) {
                        inst.extendFuncCall(originalObj.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static final class CheckValidTask extends AsyncTask<JSONObject, Integer, JSONObject> {

        private WeakReference<SdkVivoPerformance> mRef;

        CheckValidTask(SdkVivoPerformance inst) {
            mRef= new WeakReference<>(inst);
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject jsonObject = jsonObjects[0];
            try {
                // isValid only tells whether the client connected when it was first built. This
                // runs off the main thread because the first getInstance connects the socket.
                jsonObject.putOpt("result", VGBClient.getInstance(sCallback).isValid());
                jsonObject.putOpt("tag", CHANNEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (mRef.get() != null && jsonObject != null) {
                mRef.get().extendFuncCall(jsonObject.toString());
            }
        }
    }
}
