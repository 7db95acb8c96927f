package com.netease.ncg.hex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Small helpers in the shape of kotlin stdlib calls: collections, lazies, readers, debug names,
 * and opening a url.
 */
public final class IoUtils {

    private IoUtils() {
    }

    // ---- collections

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> toSingletonList(T item) {
        return Collections.singletonList(item);
    }

    /** The group list of a settings request for the one group named. */
    public static List<String> splitGroups(String group) {
        return Collections.singletonList(group);
    }

    /** A read-only set of the items, in their order. */
    @SafeVarargs
    public static <T> Set<T> setOf(T... items) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(items)));
    }

    public static <K, V> Map<K, V> emptyMap() {
        return Collections.emptyMap();
    }

    /** The non-null items, in order. */
    public static <T> List<T> filterNotNull(T[] items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return CollectionUtils.collectionSizeOrDefault(items, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return CollectionUtils.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static <T> Sequence<T> asSequence(Iterable<? extends T> iterable) {
        return SequencesKt.asSequence(iterable.iterator());
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }

    /** value, but no more than max. */
    public static long coerce(long value, long max) {
        return Math.min(value, max);
    }

    // ---- lazies

    /** Runs the initializer once, on first getValue, under a lock; later calls return its result. */
    public static LazyValue<Object> lazy(ValueProvider initializer) {
        return new SynchronizedLazy(initializer);
    }

    public static LazyValue<Object> createLazy(ValueProvider initializer) {
        return new SynchronizedLazy(initializer);
    }

    public static <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    private static final class SynchronizedLazy implements LazyValue<Object> {
        private ValueProvider initializer;
        private volatile boolean initialized;
        private Object value;

        SynchronizedLazy(ValueProvider initializer) {
            this.initializer = initializer;
        }

        @Override
        public Object getValue() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        value = initializer.invoke();
                        initialized = true;
                        // The initializer is dropped so whatever it holds can be collected.
                        initializer = null;
                    }
                }
            }
            return value;
        }

        @Override
        public boolean isInitialized() {
            return initialized;
        }

        @Override
        public String toString() {
            return initialized ? String.valueOf(value) : "Lazy value not initialized yet.";
        }
    }

    // ---- io

    /** The whole remaining text of the reader; the reader is left open. */
    public static String readAll(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[8192];
        int read;
        while ((read = reader.read(buffer)) >= 0) {
            sb.append(buffer, 0, read);
        }
        return sb.toString();
    }

    /** Opens url with whatever app handles it, normally the browser. */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Page message "2": opens the page's url ({"url": ...} or the bare url) outside the web view. */
    public static void handleMessage(NCGWebView webView, String data) {
        String url = data;
        try {
            url = new org.json.JSONObject(data).optString("url", data);
        } catch (Exception ignored) {
        }
        openBrowser(webView.getContext(), url);
    }

    // ---- debug names

    /** The identity hash in hex, e.g. "1a2b3c". */
    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static String getIdentityHash(Object obj) {
        return hexAddress(obj);
    }

    public static String getClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    /** Names a continuation as "toString@address". */
    public static String toDebugString(Object continuation) {
        try {
            return continuation + "@" + hexAddress(continuation);
        } catch (Throwable t) {
            return continuation.getClass().getName() + "@" + hexAddress(continuation);
        }
    }

    /** Adds other to the suppressed exceptions of thr, unless it is thr itself. */
    public static void addSuppressed(Throwable thr, Throwable other) {
        if (thr != other) {
            thr.addSuppressed(other);
        }
    }
    /**
     * Context holding the elements of both, those of context replacing same-key ones of self;
     * a ThreadInterceptor is kept last so it is found first.
     */
    public static CoroutineContext combineContexts(CoroutineContext self, CoroutineContext context) {
        if (context == EmptyCoroutineContext.INSTANCE) return self;
        return context.fold(self, (acc, element) -> {
            CoroutineContext removed = acc.minusKey(element.getKey());
            if (removed == EmptyCoroutineContext.INSTANCE) return element;
            ThreadInterceptor interceptor = removed.get(ThreadInterceptor.DEFAULT);
            if (interceptor == null) return new CombinedContext(removed, element);
            CoroutineContext left = removed.minusKey(ThreadInterceptor.DEFAULT);
            return left == EmptyCoroutineContext.INSTANCE
                    ? new CombinedContext(element, interceptor)
                    : new CombinedContext(new CombinedContext(left, element), interceptor);
        });
    }
}
