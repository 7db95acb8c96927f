/*
 * Holds one process-wide connection to a local socket service, writing JSON requests as raw bytes
 * and reading replies on a dedicated thread. getInstance builds the client on first use,
 * connecting the socket and starting the reader. Only the callback passed on that first call is
 * used, since later arguments are ignored. accept passes each complete JSON object it reads to
 * handleAcceptMessage, which calls that callback on the reader thread. close shuts the streams and
 * socket, but the singleton is kept, so getInstance then keeps returning the closed client.
 */
package com.netease.ntunisdk;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.netease.ntunisdk.base.UniSdkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class VGBClient {
    private static VGBClient sVGBClient = null;
    private static final String VIVO_SERVER = "perfsdkmon";
    private LocalSocket send = new LocalSocket();
    private InputStream inputStream;
    private OutputStream outputStream;
    private static Callback sMessageCallback = null;
    /**
     * True only when connect succeeded and the reader thread started; close and a failed read
     * leave it unchanged.
     */
    private boolean isValid = false;

    static interface Callback {
        void done(JSONObject jsonObject);
    }

    private VGBClient(Callback messageCallback){
        try {
            sMessageCallback = messageCallback;
            // A LocalSocketAddress built from a name alone uses the abstract namespace.
            LocalSocketAddress address = new LocalSocketAddress(VIVO_SERVER);
            send.connect(address);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    accept();
                }
            }, "vivo_perform_accept").start();
            isValid = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static VGBClient getInstance(Callback messageCallback) {
        if (sVGBClient == null) {
            synchronized (VGBClient.class) {
                if (sVGBClient == null) {
                    sVGBClient = new VGBClient(messageCallback);
                }
            }
        }
        return sVGBClient;
    }

    boolean isValid() {
        return isValid;
    }

    void sendSync(JSONObject jsonObject) {
        handleSend(jsonObject.toString());
    }

    //通过本地socket发送数据
    private void handleSend(String jsout){
        UniSdkUtils.i("VGBClient", "handleSend: " + jsout);
        try {
            // The stream is kept in a field so close can shut it. Requests carry no delimiter: the
            // service receives JSON text bytes back to back, encoded in the platform default
            // charset.
            outputStream = send.getOutputStream();
            if (outputStream != null) {
                outputStream.write(jsout.getBytes());
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理接收消息
     */
    private void accept(){
        try {
            int count = 0;
            int n = 0;
            inputStream = send.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads are accumulated in baos until they parse as one complete JSON object; baos is
            // reset after each delivered message.
            byte[] by = new byte[502];
            // The loop ends when the service closes its side and read returns -1, or when a read
            // throws; after that no further replies are delivered.
            while( (n = inputStream.read(by)) != -1){
                count += n;
                baos.write(by, 0, n);
                String strInputstream = new String(baos.toByteArray());
                JSONObject json;
                try {
                    json = new JSONObject(strInputstream);
                } catch (JSONException e) {
                    continue;
                }
                baos.reset();
                handleAcceptMessage(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the reader thread; with a null callback the message is only logged.
     */
    private void handleAcceptMessage(JSONObject jsonObject){
        UniSdkUtils.i("VGBClient", "handleAcceptMessage: " + jsonObject.toString());
        if (sMessageCallback != null) {
            sMessageCallback.done(jsonObject);
        }
    }

    //socket关闭
    void close(){
        // Each step is skipped when its object was never obtained; an exception stops the closes
        // that follow it.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (send != null) {
                send.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
