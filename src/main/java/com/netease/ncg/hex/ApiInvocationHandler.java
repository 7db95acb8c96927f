/*
 * Turns a call on an annotated interface method into an HTTP request. invoke parses the method's
 * request annotation and parameter annotations once and caches them, then binds the call's
 * arguments into path arguments, body params, a response type and callbacks. It builds the URL
 * through ApiConfig and passes everything to request. request chooses a strategy from the
 * annotation: "pending" lets identical in-flight requests share one network call, "cache" also
 * reuses finished results until they expire, and any other value sends a plain request. For the
 * two sharing strategies, the key comes from GamingUtils.buildUrl over URL, method, response type
 * and params, and each map is changed only while its owning manager object is locked.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApiInvocationHandler {

    /**
     * Both strategy holders are created here; request throws a NullPointerException if either one
     * has been set to null later.
     */
    public ApiInvocationHandler() {
        strategyCache   = new StrategyCache();
        pendingStrategy = new StrategyTaskManager();
    }

    public MPayApi callFactory;

    /** 执行调用逻辑 */
    public final SimpleHttp.Request2 invoke(Object proxy, Method method, Object[] rawArgs) {
        // Any Throwable from parsing, binding or sending is logged and turned into a null return,
        // so callers see null both on failure and for methods without a request annotation.
        try {
            MethodInfo<Object> methodInfo = null;
            // Double-checked lookup: a lock-free read first, then a second read inside
            // synchronized(this), so two threads calling the same method for the first time parse
            // it only once; the map itself is also created lazily under the lock.
            if (methodCache != null) methodInfo = methodCache.get(method);
            if (methodInfo == null) {
                synchronized(this) {
                    if (methodCache != null) methodInfo = methodCache.get(method);
                    if (methodInfo == null) {
                        methodInfo = new MethodInfo<>(method.getAnnotations(), method.getParameterAnnotations());
                        if (methodCache == null) methodCache = new ConcurrentHashMap<>();
                        methodCache.put(method, methodInfo);
                    }
                }
            }
            // Only methods whose first annotation is Cacheable produce a request.
            if (methodInfo.requestAnnotation == null) return null;

            RequestParams<Object> params = methodInfo.bindArguments(rawArgs);
            String url;
            // With no ParamMarker arguments, the annotation URL goes through buildApiUrl;
            // otherwise the marker arguments, in parameter order, are handed to formatApiPath to
            // fill it.
            if (params.pathArgs.isEmpty()) url = ApiConfig.INSTANCE.buildApiUrl(methodInfo.requestAnnotation.url());
            else url = ApiConfig.INSTANCE.formatApiPath(methodInfo.requestAnnotation.url(), params.pathArgs.toArray());
            // The RequestParams field names do not match their types: exceptionCallback holds the
            // CancelChecker, completeCallback the RawResponseListener and progressCallback the
            // ErrorInterceptor, and they are passed in that order to match request's parameters.
            // Without an inferred or explicit type, the response is parsed as SimpleHttp.Response.
            return request(
                    url,
                    methodInfo.requestAnnotation.method(),
                    (params.responseType == null ? SimpleHttp.Response.class : params.responseType),
                    params.params, params.callback, params.errorCallback,
                    params.exceptionCallback, params.completeCallback,
                    params.progressCallback,
                    methodInfo.requestAnnotation.strategy(),
                    methodInfo.requestAnnotation.expire()
            );
        } catch (Throwable e) {
            Logger2.printThrowableStack(e);
        }
        return null;
    }

    /** 按 pending / cache / none 策略发起网络请求 */
    public final <T> NetworkRequest2<T> request(
            String url, String method, Type responseType, HashMap<String, Object> params,
            @Nullable SimpleHttp.ResultCallback<T> successCallback,
            @Nullable SimpleHttp.FailureCallback failureCallback,
            @Nullable SimpleHttp.CancelChecker cancelChecker,
            @Nullable SimpleHttp.RawResponseListener rawListener,
            @Nullable SimpleHttp.ErrorInterceptor errorInterceptor,
            String strategy,  int expireTime) {
        String key;
        switch (strategy) {
        case "pending":
            // This strategy keeps only result, failure and cancel callbacks; passing a raw
            // listener or error interceptor throws UnsupportedOperationException, which invoke
            // logs.
            if (rawListener != null || errorInterceptor != null) throw new UnsupportedOperationException("not impl");
            HttpCallbacks<T> callbacks = new HttpCallbacks<>(successCallback, failureCallback, cancelChecker);
            StrategyTaskManager taskManager = pendingStrategy;
            if (taskManager == null) throw null;
            // Because the key includes params, two calls that differ in any param value get
            // separate tasks.
            key = GamingUtils.buildUrl(url, method, responseType, params);
            HttpRequestTask<T> cacheTask = null;
            // Under the manager lock, a running task with the same key gains this caller's
            // callbacks and no new call is made. Otherwise any finished task with that key is
            // dropped, whether or not it has expired, and a new task is registered before the lock
            // is released, so a concurrent identical call sees it as running.
            synchronized (taskManager) {
                HttpRequestTask<T> task = taskManager.strategyTasks.get(key);
                if (task != null && !task.finished) {
                    task.callbacks.add(callbacks);
                    Logger2.infoObjects("StrategyPending", "find running cache,not finished", key);
                } else {
                    if (task != null) {
                        Logger2.infoObjects("StrategyPending", "find cache finished",
                                key, task.isNotExpired(), task.finished);
                        taskManager.strategyTasks.remove(task.key);
                    }
                    cacheTask = new HttpRequestTask<>(key, expireTime, taskManager, callbacks);
                    taskManager.strategyTasks.put(key, cacheTask);
                }
            }
            NetworkRequest2<T> scrollDownRequestTask;
            if (cacheTask == null) {
                Logger2.infoObjects("StrategyPending", "waiting", key);
            } else {
                // The task is passed as the success, failure and cancel callbacks, so the network
                // result goes to the task, which holds the callbacks of every caller that joined
                // it.
                scrollDownRequestTask = new NetworkRequest2<>(url, method, responseType, params, cacheTask, cacheTask, cacheTask, null, null);
                SimpleHttp.instance.executeOnPool(scrollDownRequestTask);
                Logger2.infoObjects("StrategyPending", "networking", key);

                return scrollDownRequestTask;
            }
            // A caller that joined a running task gets null instead of a request handle.
            break;
        case "cache":
            // As with "pending", only result, failure and cancel callbacks are supported here.
            if (rawListener != null || errorInterceptor != null) throw new UnsupportedOperationException("not impl");
            callbacks = new HttpCallbacks<>(successCallback, failureCallback, cancelChecker);
            StrategyCache cacheManager = strategyCache;
            if (cacheManager == null) throw null;
            key = GamingUtils.buildUrl(url, method, responseType, params);

            HttpRequestTask<T> task = null;
            synchronized (cacheManager) {
                // Before the lookup, every entry that is null or expired is removed. Iterating
                // over a copied key array lets entries be removed during the sweep.
                String[] keys = new String[cacheManager.cache.size()];
                for (String s : cacheManager.cache.keySet().toArray(keys)) {
                    task = cacheManager.cache.get(s);
                    if (task == null || !task.isNotExpired()) {
                        cacheManager.cache.remove(s);
                        Logger2.infoObjects("StrategyCache", "find outdated data,remove it", s);
                    }
                }
                // After the sweep, any entry found is unexpired. A finished one is reused. An
                // unfinished one gets this caller's callbacks, and task is set to null so the
                // caller waits. A missing one is created and registered. For example, with three
                // identical calls, the first starts the network call, the second arrives while it
                // runs and gets null, and the third arrives after it finishes but before expiry
                // and receives the stored result.
                task = cacheManager.cache.get(key);
                if (task != null && task.isNotExpired()) {
                    if (task.finished) {
                        Logger2.infoObjects("StrategyCache", "find cache finished", task.key);
                    } else {
                        task.callbacks.add(callbacks);
                        Logger2.infoObjects("StrategyCache", "find running cache,not finished", task.key);
                        task = null;
                    }
                } else {
                    if (task != null) cacheManager.cache.remove(task.key);
                    task = new HttpRequestTask<>(key, expireTime, cacheManager, callbacks);
                    cacheManager.cache.put(key, task);
                    Logger2.infoObjects("StrategyCache", "find no cache,create", task.key);
                }
            }
            final HttpCallbacks<T> callbacks1 = callbacks;
            final HttpRequestTask<T> currentTask = task;
            final String key1 = key;
            if (task == null) {
                Logger2.infoObjects("StrategyCache", "waiting", key);
            } else if (task.finished) {
                // A cache hit is still delivered asynchronously by posting to the main handler,
                // and the caller gets null rather than a request.
                SimpleHttp.instance.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StrategyCache.deliverResult(callbacks1, currentTask);
                    }
                });
                Logger2.infoObjects("StrategyCache", "using-cache", key1);
            } else {
                NetworkRequest2<T> executeOnPool = new NetworkRequest2<>(url, method, responseType, params, task, task, task, null, null);
                SimpleHttp.instance.executeOnPool(executeOnPool);
                Logger2.infoObjects("StrategyCache", "networking", key1);

                return executeOnPool;
            }
            break;
        case "none":
        default:
            // "none" and unknown strategy names bypass both maps and pass every callback straight
            // through, including the raw listener and error interceptor.
            scrollDownRequestTask = new NetworkRequest2<>(url, method, responseType, params, successCallback, failureCallback, cancelChecker, rawListener, errorInterceptor);
            SimpleHttp.instance.executeOnPool(scrollDownRequestTask);

            return scrollDownRequestTask;
        }
        return null;
    }

    /** 请求方法缓存 */
    @Nullable public ConcurrentHashMap<Method, MethodInfo> methodCache;

    public StrategyTaskManager pendingStrategy;

    public StrategyCache strategyCache;

    /** 解析方法上的请求注解和参数注解 */
    public static final class MethodInfo<T> {

        /**
         * Only the method's first annotation is examined; if it is not Cacheable, this is null and
         * invoke sends nothing.
         */
        public final Cacheable requestAnnotation;

        public final List<Annotation> parameterAnnotations;

        public MethodInfo(Annotation[] methodAnnotations, Annotation[][] parameterAnnotations) {
            // Only the first annotation of each parameter is kept, and unannotated parameters add
            // no entry, so positions here match argument positions only when every parameter is
            // annotated; bindArguments relies on that match.
            this.parameterAnnotations = new ArrayList<>(parameterAnnotations.length);
            for (Annotation[] annotations : parameterAnnotations) {
                if (annotations.length > 0) this.parameterAnnotations.add(annotations[0]);
            }
            if (methodAnnotations.length > 0 && methodAnnotations[0] instanceof Cacheable) {
                this.requestAnnotation = (Cacheable) methodAnnotations[0];
            } else {
                this.requestAnnotation = null;
            }
        }

        public RequestParams<T> bindArguments(Object[] rawArgs) {
            RequestParams<T> params = new RequestParams<>();
            // Each argument is routed by the kind of its parameter's annotation; arguments whose
            // annotation fits none of the four kinds are ignored.
            for (int i = 0; i < rawArgs.length; i++) {
                Object argValue = rawArgs[i];
                Annotation annotation = parameterAnnotations.get(i);
                if (annotation instanceof ParamAnnotation) {
                    // A ParamAnnotation argument sets the response type only when it is a Type
                    // instance.
                    if (argValue instanceof Type) params.responseType = (Type) argValue;
                } else if (annotation instanceof ParamName) {
                    // ParamName values become request params under the annotation's name; if two
                    // parameters share a name, the later argument wins.
                    params.params.put(((ParamName) annotation).value(), argValue);
                } else if (annotation instanceof ParamMarker) {
                    // ParamMarker values are collected in argument order for the URL path.
                    params.pathArgs.add(argValue);
                } else if (annotation instanceof ParamTag) {
                    // ParamTag callbacks are classified by runtime type, and the first matching
                    // interface wins, so an object implementing several callback interfaces fills
                    // only one slot.
                    if (argValue instanceof SimpleHttp.ResultCallback<?>) {
                        params.callback = (SimpleHttp.ResultCallback<T>) argValue;
                        // An explicit ParamAnnotation type wins in any parameter order: if it came
                        // first, inference is skipped here; if it comes later, it overwrites the
                        // inferred type.
                        if (params.responseType != null) continue;
                        // 如果未指定返回类型，解析真实返回类型
                        Type[] genericInterfaces = params.callback.getClass().getGenericInterfaces();
                        // Inference reads the first interface the callback's class declares
                        // directly. For example, an anonymous ResultCallback<Foo> yields Foo. A
                        // raw implementation, or one inherited from a superclass, gives no
                        // ParameterizedType and leaves the type null.
                        if (genericInterfaces.length <= 0 || !(genericInterfaces[0] instanceof ParameterizedType)) continue;
                        params.responseType = ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0];
                    } else if (argValue instanceof SimpleHttp.FailureCallback) {
                        params.errorCallback = (SimpleHttp.FailureCallback) argValue;
                    } else if (argValue instanceof SimpleHttp.RawResponseListener) {
                        params.completeCallback = (SimpleHttp.RawResponseListener) argValue;
                    } else if (argValue instanceof SimpleHttp.ErrorInterceptor) {
                        params.progressCallback = (SimpleHttp.ErrorInterceptor) argValue;
                    } else if (argValue instanceof SimpleHttp.CancelChecker) {
                        params.exceptionCallback = (SimpleHttp.CancelChecker) argValue;
                    }
                }
            }
            return params;
        }

    }

    /** 请求相关的参数 */
    public static final class RequestParams<T> {

        /**
         * null here makes invoke fall back to SimpleHttp.Response.
         */
        public Type responseType = null;

        public HashMap<String, Object> params = new HashMap<>();

        @Nullable public SimpleHttp.ResultCallback<T> callback = null;

        @Nullable public SimpleHttp.FailureCallback errorCallback = null;

        @Nullable public SimpleHttp.CancelChecker exceptionCallback = null;

        @Nullable public SimpleHttp.RawResponseListener completeCallback = null;

        @Nullable public SimpleHttp.ErrorInterceptor progressCallback = null;

        /**
         * Holds the ParamMarker arguments in parameter order, used to fill the URL path.
         */
        public ArrayList<Object> pathArgs = new ArrayList<>();
    }

    /** 填入请求参数和回调的 SimpleHttp.Request2 */
    public static class NetworkRequest2<T> extends SimpleHttp.Request<T> {

        public NetworkRequest2(
                String url, String method,
                Type responseType, HashMap<String, Object> params,
                @Nullable SimpleHttp.ResultCallback<T> successCallback,
                @Nullable SimpleHttp.FailureCallback failureCallback,
                @Nullable SimpleHttp.CancelChecker cancelChecker,
                @Nullable SimpleHttp.RawResponseListener rawListener,
                @Nullable SimpleHttp.ErrorInterceptor errorInterceptor) {
            super(url, method, responseType);
            // Params are copied into the request's own map, so changes the caller later makes to
            // its map do not reach this request.
            this.params.putAll(params);
            this.successCallback = successCallback;
            this.failureCallback = failureCallback;
            this.cancelChecker   = cancelChecker;
            // The raw response listener is stored in the request's successListener field.
            this.successListener = rawListener;
            this.errorInterceptor = errorInterceptor;
        }

    }

}
