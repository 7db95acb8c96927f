/*
 * Small HTTP client built on HttpURLConnection. A Request2 subclass holds url, method, params and
 * headers; execute or send runs it on a background pool, and parsed results or error codes reach
 * callbacks posted on the main thread. The shared instance supplies the cipher, cookie and global
 * headers that each request copies when constructed, plus the main-thread handler and a global
 * error interceptor consulted on each failure that isn't cancelled. Bodies under /api/v2 pass
 * through the cipher going out and coming back. getApi lazily builds a dynamic proxy whose calls
 * are routed to an ApiInvocationHandler.
 */
package com.netease.android.cloudgame.network;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.netease.ncg.hex.ApiInvocationHandler;
import com.netease.ncg.hex.AppContext;
import com.netease.ncg.hex.JsonWrapper;
import com.netease.ncg.hex.MPayApi;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.ThreadPools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHttp {

  /**
   * Empty Serializable base for Gson response types such as DetailedFreeTime.
   */
  public static class Response implements Serializable {

  }




  /**
   * Shared handler whose callFactory caches the proxy that getApi builds.
   */
  public static ApiInvocationHandler proxyHolder = new ApiInvocationHandler();

  // lazily creates the api proxy once, double-checked under the holder's lock
  public static MPayApi getApi() {
    ApiInvocationHandler holder = proxyHolder;
    MPayApi api = holder.callFactory;
    if (api == null) {
      synchronized (holder) {
        if (holder.callFactory != null) {
          api = holder.callFactory;
        } else {
          // Every call on the proxy, Object methods such as toString included, is forwarded to the
          // holder's invoke.
          api = (MPayApi) Proxy.newProxyInstance(MPayApi.class.getClassLoader(), new Class[]{MPayApi.class},
                  (proxy, method, args) -> holder.invoke(proxy, method, args));
          holder.callFactory = api;
        }
      }
    }
    return api;
  }


  /**
   * Called on the worker thread with the raw failure string. For the global interceptor the
   * returned boolean only decides whether a log line is written; a per-request interceptor's
   * result is ignored and it replaces the failure callback.
   */
  public interface ErrorInterceptor {

    @WorkerThread
    boolean handleError(String str);
  }


  /**
   * Copied into each Request2 at construction, like cookie and globalHeaders, so reassigning these
   * fields later doesn't reach requests already built.
   */
  public JsonWrapper cipher = null;

  @Nullable
  public Map<String, String> globalHeaders = null;

  public String cookie = null;


  /**
   * Runs the task on AsyncTask's shared pool; if that pool rejects it, the task goes to
   * ThreadPools.INSTANCE.execute2 instead.
   */
  public final void executeOnPool(Runnable runnable) {
    try {
      AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    } catch (RejectedExecutionException e) {
      ThreadPools.INSTANCE.execute2(runnable, null);
    }
  }

  /**
   * Polled before results and failures are delivered, on the worker and again on the main thread,
   * so a request can be dropped after its response arrives.
   */
  public interface CancelChecker {

    boolean shouldCancel();
  }

  public static abstract class Request2<T> implements Runnable {

    public final Type responseType;
    public final String url;
    public final String method;


    public final JsonWrapper cipher;
    public final String cookie;
    @Nullable
    public Map<String, String> globalHeaders;
    public Map<String, String> headers = null;
    public final Map<String, Object> params = new HashMap<>();
    public boolean apiV2 = false;
    /**
     * This is the read timeout only; run fixes the connect timeout at 5000 ms.
     */
    public int timeoutMillis = 5000;

    /**
     * run replaces this with the Gson JSON of params whenever params is non-empty, so a preset
     * body is sent only when params is empty.
     */
    public String body = null;


    /**
     * When set, gets the raw response text on the worker thread and skips Gson parsing, the
     * main-thread cancel check and successCallback.
     */
    @Nullable
    public RawResponseListener successListener = null;


    @Nullable
    public ErrorInterceptor errorInterceptor = null;


    @Nullable
    public ResultCallback<T> successCallback;


    @Nullable
    public FailureCallback failureCallback;


    /**
     * Adds a newline after every line of a successful response; otherwise lines are joined with
     * nothing between them.
     */
    public boolean appendNewlines = false;
    public boolean useHttpsTrustAll = false;
    public volatile CancelChecker cancelChecker;
    /**
     * Checked only in run, before connecting and after reading. A set flag ends in failure 9002,
     * which is still delivered, whereas a cancelChecker makes delivery stop silently.
     */
    public volatile boolean cancelled = false;

    public Request2(String url, String method) {
      this.cipher = SimpleHttp.instance.cipher;
      this.cookie = SimpleHttp.instance.cookie;
      this.globalHeaders = SimpleHttp.instance.globalHeaders;
      this.url = url;
      this.method = method;
      // Takes the first type argument of the direct superclass, e.g. new
      // GetRequest<DetailedFreeTime>(url) {} parses into DetailedFreeTime. A class whose direct
      // superclass isn't parameterized gets Object.class, and Gson then produces plain maps and
      // lists.
      Type type = getClass().getGenericSuperclass();
      this.responseType = type instanceof ParameterizedType
              ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    public Request2(String url, String method, Type responseType) {
      this.cipher = SimpleHttp.instance.cipher;
      this.cookie = SimpleHttp.instance.cookie;
      this.globalHeaders = SimpleHttp.instance.globalHeaders;
      this.url = url;
      this.method = method;
      this.responseType = responseType;
    }




    /**
     * For HttpsURLConnections created afterwards anywhere in the process, installs a default TLS
     * socket factory built from the platform's default trust managers; any failure is only
     * printed.
     */
    public static void trustAllHosts() {
      NcgLogger.info("SimpleHttp", "trustAllHosts");
      try {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, tmf.getTrustManagers(), new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @WorkerThread
    public final void handleFailure(final String fail) {
      NcgLogger.errorFormat("SimpleHttp", "url %s, fail %s", url, fail);
      // The defaults apply when fail is empty or isn't JSON. An errcode that parsed is kept even
      // if errmsgcn is then missing, e.g. {"errcode":401} gives 401 with 网络异常.
      int errcode = 9000;
      String errmsgcn = "网络异常";
      if (!TextUtils.isEmpty(fail)) {
        try {
          JSONObject obj = new JSONObject(fail);
          errcode = obj.getInt("errcode");
          errmsgcn = obj.getString("errmsgcn");
        } catch (Exception e) {
          NcgLogger.printErrorStack("SimpleHttp", e);
        }
      }
      if (isCancelled()) {
        NcgLogger.debugObjects("SimpleHttp", url, "invalid request, cancel it", errcode, errmsgcn);
        return;
      }
      // The global interceptor's result only adds a log line; delivery below continues either way.
      if (instance.globalInterceptor != null && instance.globalInterceptor.handleError(fail)) {
        NcgLogger.debugObjects("SimpleHttp", url, "global error code,handle by default", errcode, errmsgcn);
      }
      // A per-request interceptor takes over: nothing is posted to the main thread, so neither
      // failureCallback nor the toast fires.
      if (errorInterceptor != null) {
        errorInterceptor.handleError(fail);
        return;
      }
      final int errCodeCopy = errcode;
      final String errMsgCopy = errmsgcn;
      instance.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // Cancellation is checked again because it may change while the post waits in the main
          // queue.
          if (isCancelled()) {
            NcgLogger.debugObjects("SimpleHttp", url, "skipping");
            return;
          }
          if (failureCallback != null) {
            failureCallback.onFailure(errCodeCopy, errMsgCopy);
          } else {
            // Without a callback the user sees a toast; e.g. code 9003 shows
            // "9003[错误#网络异常，请稍后重试]".
            Toast.makeText(AppContext.get(), String.format(Locale.US,"%s[错误#%s]",
                errCodeCopy, errMsgCopy), Toast.LENGTH_SHORT).show();
          }
        }

        @Override
        public String toString() {
          return url + errCodeCopy + errMsgCopy + failureCallback;
        }
      });
    }

    /**
     * Wraps the code and message into the JSON shape that handleFailure parses, so both paths
     * share one delivery route. An empty errMsg passes through as is, so failWithCode(9000, "")
     * delivers an empty message, not 网络异常. If building the JSON fails, the empty string gives 9000
     * with the default message.
     */
    public final void failWithCode(int errCode, String errMsg) {
      try {
        JSONObject obj = new JSONObject();
        obj.put("errcode", errCode);
        obj.put("errmsgcn", errMsg);
        handleFailure(obj.toString());
      } catch (Exception e) {
        NcgLogger.printErrorStack("SimpleHttp", e);
        handleFailure("");
      }
    }

    /**
     * Consults only cancelChecker; run reads the cancelled flag separately.
     */
    public final boolean isCancelled() {
      return cancelChecker != null && cancelChecker.shouldCancel();
    }

    @WorkerThread
    public final void handleSuccess(@NonNull final String success) throws JSONException {
      if (isCancelled()) {
        NcgLogger.debugObjects("SimpleHttp", url, "invalid request, cancel it");
        return;
      }
      if (successListener != null) {
        successListener.onSuccess(success);
        return;
      }
      // Gson returns null for an empty body, which is reported as failure 9000. Malformed JSON
      // throws instead and reaches run's catch, which reports 9003.
      final T parsed = new Gson().fromJson(success, responseType);
      if (parsed == null) {
        NcgLogger.errorObjects("SimpleHttp", url, "INVALID RESPONSE", success);
        failWithCode(9000, "");
      } else {
        instance.mainHandler.post(new Runnable() {
          @Override
          public void run() {
            try {
              if (isCancelled()) {
                NcgLogger.debugObjects("SimpleHttp", url, "skipping");
                return;
              }
              if (successCallback != null) {
                successCallback.onResult(parsed);
              }
            } catch (Exception e) {
              // An exception thrown by successCallback is turned into failure 9000, so a caller's
              // result handler may have started before its failure callback runs.
              NcgLogger.errorObjects(e, "LogicApi crash in java(Add ResponseClass as param)?");
              NcgLogger.printErrorStack("SimpleHttp", e);
              failWithCode(9000, "");
            }
          }

          @Override
          public String toString() {
            return url + parsed.getClass() + successCallback;
          }
        });
      }
    }

    @WorkerThread
    @Override
    public void run() {
      // A flag set before the task starts fails fast with 9002, without opening a connection.
      if (cancelled) {
        failWithCode(9002, "");
        return;
      }
      HttpURLConnection connection = null;
      BufferedReader reader = null;
      if ("PATCH".equals(method)) {
        // HttpURLConnection rejects PATCH by default, so add it to its static method list
        try {
          Field methodsField = HttpURLConnection.class.getDeclaredField("methods");
          Field modifiers = Field.class.getDeclaredField("modifiers");
          modifiers.setAccessible(true);
          modifiers.setInt(methodsField, methodsField.getModifiers() & ~Modifier.FINAL);
          methodsField.setAccessible(true);

          // LinkedHashSet keeps the existing order and makes the addition a no-op when PATCH is
          // already present.
          String[] oldMethods = (String[]) methodsField.get(null);
          Set<String> methodsSet = new LinkedHashSet<>(Arrays.asList(oldMethods));
          methodsSet.addAll(Collections.singletonList("PATCH"));
          String[] newMethods = methodsSet.toArray(new String[0]);

          methodsField.set(null/*static field*/, newMethods);
        } catch (NoSuchFieldException e) {
          // the field is absent on this runtime, keep the default method list
        } catch (Throwable t) {
          NcgLogger.printThrowableStack(t);
        }
      }

      try {
        String uri = url;

        // Only GET puts params in the query, e.g. /p with {a:1} becomes /p?a=1. Values go through
        // String.valueOf, so a null value becomes "null".
        if ("GET".equals(method) && !params.isEmpty()) {
          Uri.Builder builder = Uri.parse(url).buildUpon();
          for (String key : params.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
          }
          uri = builder.build().toString();
        }
        URL getUrl = new URL(uri);

        // Only an https URL with useHttpsTrustAll set goes through trustAllHosts and the default
        // hostname verifier; any other URL gets a plain connection with the same timeouts.
        if (useHttpsTrustAll && getUrl.getProtocol().equalsIgnoreCase("HTTPS")) {
          trustAllHosts();
          HttpsURLConnection httpsURLConnection = (HttpsURLConnection) getUrl.openConnection();
          connection = httpsURLConnection;
          httpsURLConnection.setRequestMethod(method);
          httpsURLConnection.setReadTimeout(timeoutMillis);
          httpsURLConnection.setConnectTimeout(5000);
          httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } else {
          connection = (HttpURLConnection) getUrl.openConnection();
          connection.setRequestMethod(method);

          connection.setReadTimeout(timeoutMillis);
          connection.setConnectTimeout(5000);
        }


        // params are serialized for GET too, but the write below skips GET, so there they reach
        // only the query and the log.
        if (!params.isEmpty()) {
          body = new Gson().toJson(params);
        }

        // The v2 check runs on the final URL, query string included.
        apiV2 = uri.contains("/api/v2");
        NcgLogger.infoObjects("SimpleHttp", url, body, method);

        // For v2 with a cipher, the outgoing body goes through unwrap and replies go through wrap;
        // the Content-Type depends on the cipher's wrapped flag.
        if (apiV2 && cipher != null) {
          body = cipher.unwrap(body);
        }

        if (body == null) {
          body = "";
        }
        String contentType = apiV2 && cipher != null && !cipher.wrapped
            ? "application/octet-stream" : "application/json; charset=UTF-8";
        // Headers are set in this order, and each set replaces an earlier value of the same name.
        // Global headers therefore override these defaults, and per-request headers override both.
        connection.setRequestProperty("Content-Type", contentType);
        if (!TextUtils.isEmpty(cookie)) {
          connection.setRequestProperty("Cookie", cookie);
        }
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("X-Channel", "dwrg_mini_mpay");
        if (globalHeaders != null && !globalHeaders.isEmpty()) {
          for (String key : globalHeaders.keySet()) {
            connection.setRequestProperty(key, globalHeaders.get(key));
          }
        }
        if (headers != null && !headers.isEmpty()) {
          for (String key : headers.keySet()) {
            connection.setRequestProperty(key, headers.get(key));
          }
        }
        if (!"GET".equals(method) && !TextUtils.isEmpty(body)) {
          connection.setDoOutput(true);
          OutputStream os = connection.getOutputStream();
          os.write(body.getBytes("UTF-8"));
          os.flush();
          os.close();
        }


        int responseCode = connection.getResponseCode();
        NcgLogger.infoObjects("SimpleHttp", url, body, method, "responseCode:", responseCode);


        // Codes 200 to 399 count as success. Any other code reads the error stream, joins its
        // lines and hands them to handleFailure, so the server's errcode and errmsgcn reach the
        // callback. A null error stream ends in the catch with 9003.
        if (responseCode >= 200 && responseCode < 400) {
          reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        } else {
          reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
          StringBuilder builder = new StringBuilder();
          String msg;
          while ((msg = reader.readLine()) != null) {
            builder.append(msg);
          }
          NcgLogger.infoObjects("SimpleHttp", url, body, builder);
          String failString = builder.toString();
          if (apiV2 && cipher != null) {
            failString = cipher.wrap(failString);
          }
          handleFailure(failString);
          return;
        }


        StringBuilder builder = new StringBuilder();
        String msg;
        while ((msg = reader.readLine()) != null) {
          builder.append(msg);
          if (appendNewlines) {
            builder.append("\n");
          }
        }
        String successString = builder.toString();
        if (apiV2 && cipher != null) {
          successString = cipher.wrap(successString);
        }
        NcgLogger.infoObjects("SimpleHttp", url, successString);
        // A cancel flag set while the request was in flight turns even a completed response into
        // failure 9002.
        if (cancelled) {
          failWithCode(9002, "");
        } else {
          handleSuccess(successString);
        }
      } catch (Exception e) {
        // Any exception, a timeout or a Gson syntax error from handleSuccess included, becomes
        // failure 9003 with a fixed message.
        NcgLogger.printErrorStack("SimpleHttp", e);
        e.printStackTrace();
        failWithCode(9003, "网络异常，请稍后重试");
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
          }
        }
        if (connection != null) {
          connection.disconnect();
        }
      }
    }



    /**
     * Queues this request on the shared pool and returns it for chaining. Callbacks are read only
     * when results are delivered, so setting them after execute races with the worker.
     */
    @UiThread
    public final Request2<T> execute() {
      instance.executeOnPool(this);
      return this;
    }

    @UiThread
    public final Request2<T> setSuccessCallback(@Nullable ResultCallback<T> successCallback) {
      this.successCallback = successCallback;
      return this;
    }

    @UiThread
    public final Request2<T> setFailureCallback(@Nullable FailureCallback failureCallback) {
      this.failureCallback = failureCallback;
      return this;
    }
  }

  /**
   * A request that may also take its callbacks as onSuccess and onFail; they are used when the
   * successCallback or failureCallback is not set. Request(url) is a GET.
   */
  public static abstract class Request<T> extends Request2<T> {
    @Nullable
    public SuccessCallback onSuccess;
    @Nullable
    public FailCallback onFail;

    /**
     * This one-argument form sends as POST.
     */
    public Request(String url) {
      super(url, "POST");
    }

    public Request(String url, String method) {
      super(url, method);
    }

    public Request(String url, String method, Type responseType) {
      super(url, method, responseType);
    }

    /**
     * Fills unset callbacks from onSuccess and onFail just before sending. The raw SuccessCallback
     * fits ResultCallback<T> only through an unchecked assignment.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
      if (successCallback == null && onSuccess != null) {
        successCallback = onSuccess;
      }
      if (failureCallback == null && onFail != null) {
        failureCallback = onFail;
      }
      super.run();
    }

    /** Runs the request on the pool, like SimpleHttp.send. */
    public static void send(Request2<?> request) {
      instance.executeOnPool(request);
    }

    public static void enqueue(Request2<?> request) {
      instance.executeOnPool(request);
    }
  }

  public static abstract class GetRequest<T> extends Request<T> {

    public GetRequest(String url) {
      super(url, "GET");
    }
  }

  public static abstract class PostRequest<T> extends Request<T> {

    public PostRequest(String url) {
      super(url, "POST");
    }
  }

  public static abstract class DeleteRequest<T> extends Request<T> {

    public DeleteRequest(String url) {
      super(url, "DELETE");
    }
  }

  public static abstract class PatchRequest<T> extends Request<T> {

    public PatchRequest(String url) {
      super(url, "PATCH");
    }
  }


  /**
   * Not final; the aliases below are captured at class initialization, so reassigning instance
   * leaves them pointing to the first client.
   */
  public static SimpleHttp instance = new SimpleHttp();
  // Other names of the shared client.
  public static final SimpleHttp INSTANCE = instance;
  public static final SimpleHttp GLOBAL = instance;
  public static final SimpleHttp Companion = instance;
  public static final SimpleHttp Dispatcher = instance;
  public static final SimpleHttp RequestQueue = instance;
  public static final SimpleHttp executor = instance;

  public static SimpleHttp getInstance() {
    return instance;
  }

  /**
   * Asks for a fresh live ticket; the result is parsed as clazz.
   */
  public final <T> Request<T> request(Class<T> clazz, ResultCallback<T> callback, FailureCallback failureCallback) {
    return getApi().getLiveTicket(clazz, callback, failureCallback);
  }

  public static MPayApi api() {
    return getApi();
  }

  /**
   * Runs the request on the pool; its callbacks come back on the main thread.
   */
  public static void send(Request2<?> request) {
    instance.executeOnPool(request);
  }

  public static void enqueue(Request2<?> request) {
    instance.executeOnPool(request);
  }
  /**
   * All success and failure callbacks and toasts are posted through this main-looper handler.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());


  @Nullable
  public ErrorInterceptor globalInterceptor;

  public interface ResultCallback<T> {

    @UiThread
    void onResult(@NonNull T result);
  }

  public interface FailureCallback {

    @UiThread
    void onFailure(int errcode, String errmsgcn);
  }

  /**
   * A ResultCallback whose method is named onSuccess.
   */
  public interface SuccessCallback<T> extends ResultCallback<T> {

    @UiThread
    void onSuccess(@NonNull T result);

    @Override
    default void onResult(@NonNull T result) {
      onSuccess(result);
    }
  }

  /**
   * A FailureCallback whose method is named onFail.
   */
  public interface FailCallback extends FailureCallback {

    @UiThread
    void onFail(int code, String msg);

    @Override
    default void onFailure(int code, String msg) {
      onFail(code, msg);
    }
  }

  /**
   * A JSONException thrown here propagates out of handleSuccess into run's catch and becomes
   * failure 9003.
   */
  public interface RawResponseListener {

    @WorkerThread
    void onSuccess(@NonNull String response) throws JSONException;
  }
}
