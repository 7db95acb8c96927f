package com.netease.ncg.hex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** List helpers in the shape of kotlin.collections calls. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A fixed-size list over the given items. */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return Arrays.asList(items);
    }

    /** A new mutable list holding the given items. */
    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A new list with the items in iteration order; later changes to source do not show. */
    public static <T> List<T> toList(Iterable<? extends T> source) {
        List<T> list = new ArrayList<>();
        for (T item : source) {
            list.add(item);
        }
        return list;
    }

    /** The item at index, or null when index is outside the list. */
    public static <T> T getItem(List<? extends T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T getItemAt(List<? extends T> list, int index) {
        return getItem(list, index);
    }

    /** The size for a collection, else the default, e.g. as an initial capacity. */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    /** The items joined with ", ". */
    public static String joinToString(Iterable<?> items) {
        return joinToString(items, ", ", "", "", -1, "...", null);
    }

    /**
     * prefix, then the items (each through transform when given) with separator between them,
     * then postfix. With limit &gt;= 0 only that many items are written, followed by truncated.
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform) {
        StringBuilder sb = new StringBuilder(prefix);
        int count = 0;
        Iterator<? extends T> iterator = items.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (++count > 1) {
                sb.append(separator);
            }
            if (limit >= 0 && count > limit) {
                sb.append(truncated);
                break;
            }
            if (transform != null) {
                sb.append(transform.invoke(item));
            } else {
                sb.append(item);
            }
        }
        return sb.append(postfix).toString();
    }
}
