/*
 * Event bus bound to one thread: register, post and unregister each throw
 * IllegalThreadStateException when called on a thread other than the id given at construction. The
 * first time a subscriber class is registered, reflection over its declared methods and its
 * superclasses builds a static map from event type to handler method, and every bus instance
 * shares that map. post looks up each subscriber's handler for the event's exact runtime class and
 * invokes it. It returns one ValueBox per completed call, holding the event, subscriber, handler
 * name and return value.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.event.EventRegisterException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class EventBus implements UiRouter {

    /**
     * Maps each subscriber class to its event-parameter-type-to-handler map. The map is filled
     * once per class and reused by every bus. A class with no handlers still gets an empty entry.
     */
    public static final HashMap<Class, Map<Class, Method>> subscriberMethods = new HashMap<>();
    // Handler method -> the value of its handler annotation.
    public static final HashMap<Method, String> methodAnnotations = new HashMap<>();
    /**
     * Registered instances in registration order. Duplicates are kept out by contains, which
     * compares with equals.
     */
    public final List<Object> subscribers = new ArrayList<>();
    public final String tag;
    public final long threadId;

    public EventBus(String tag, long threadId) {
        this.tag = tag;
        this.threadId = threadId;
    }

    @Override
    public void register(Object subscriber) {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("setDelegate was called in wrong thread");
        }
        // Registering the same subscriber again does nothing, so its handler still runs only once
        // per post.
        if (subscribers.contains(subscriber)) {
            return;
        }
        Class<?> clazz = subscriber.getClass();
        if (!subscriberMethods.containsKey(clazz)) {
            HashMap<Class, Method> methodMap = new HashMap<>();
            Class<?> searchType = clazz;
            label:
            while (true) {
                // The map is stored only on reaching Object, so it covers the class and all its
                // superclasses. A scan that throws stores nothing and does not add the subscriber,
                // so a later register rescans the class.
                if (searchType == Object.class) {
                    subscriberMethods.put(clazz, methodMap);
                    break label;
                } else if (searchType == null) {
                    break label;
                } else {
                    for (Method method : searchType.getDeclaredMethods()) {
                        String handlerName = handlerName(method);
                        if (handlerName != null) {
                            Class<?>[] params = method.getParameterTypes();
                            if (params.length != 1) {
                                // A handler must take exactly one parameter, which is the event
                                // type it receives.
                                throw new EventRegisterException("Observer function should contain one argument");
                            }
                            // Two handlers for one event type anywhere in the hierarchy are
                            // rejected. This includes a subclass override when both it and the
                            // superclass method are annotated, because each class's declared
                            // methods are scanned.
                            if (methodMap.containsKey(params[0])) {
                                throw new EventRegisterException(
                                        StringUtils.builder("Event type ")
                                                .append(params[0].getSimpleName()).append(" has already been setDelegate!")
                                                .toString());
                            }
                            methodMap.put(params[0], method);
                            methodAnnotations.put(method, handlerName);
                        }
                    }
                    // Moves up one level, so subclass methods are scanned before superclass ones.
                    searchType = searchType.getSuperclass();
                }
            }
        }
        subscribers.add(subscriber);
    }

    @Override
    public <T> List<ValueBox<T>> post(T event) {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("post was called in wrong thread");
        }
        // Lookup uses the exact runtime class, so a handler declared for a supertype or interface
        // of the event is not found.
        Class<?> eventClazz = event.getClass();
        long nanoTime = System.nanoTime();
        // Iterating a copy lets a handler register or unregister during dispatch without
        // disturbing this loop. Such changes take effect from the next post.
        List<Object> subscribers = new ArrayList<>(this.subscribers);
        List<ValueBox<T>> result = new ArrayList<>();

        for (Object subscriber : subscribers) {
            Class<?> clazz = subscriber.getClass();
            Map<Class, Method> methodMap = subscriberMethods.get(clazz);
            if (methodMap == null) {
                continue;
            }
            if (methodMap.containsKey(eventClazz)) {
                Method method = methodMap.get(eventClazz);
                if (method == null) {
                    continue;
                }
                try {
                    String annotation = methodAnnotations.get(method);
                    if (annotation != null) {
                        String.format(
                                Locale.US,
                                "<<<observer[%s@%s][%d][subscriber]%s",
                                eventClazz.getSimpleName(), clazz.getSimpleName(), nanoTime, annotation);
                    }
                    // Needed so that private handler methods can be invoked.
                    method.setAccessible(true);

                    if (annotation != null) {
                        // A void handler's return value is stored as null.
                        result.add(
                                new ValueBox<>(event, subscriber, annotation, method.invoke(subscriber, event))
                        );
                    }
                } catch (Throwable e) {
                    Logger2.printErrorStack(tag, e);
                }
            }
        }
        return result;
    }

    /**
     * The value of the method's handler annotation (OnEventTarget and its other names), or null
     * when the method is not a handler.
     */
    public static String handlerName(Method method) {
        // The annotations are checked in this fixed order, so when a method carries several of
        // them, the first one found supplies the name.
        if (method.isAnnotationPresent(OnEventTarget.class)) {
            return method.getAnnotation(OnEventTarget.class).value();
        } else if (method.isAnnotationPresent(Subscribe.class)) {
            return method.getAnnotation(Subscribe.class).value();
        } else if (method.isAnnotationPresent(EventSubscribe.class)) {
            return method.getAnnotation(EventSubscribe.class).value();
        } else if (method.isAnnotationPresent(EventSubscriber.class)) {
            return method.getAnnotation(EventSubscriber.class).value();
        } else if (method.isAnnotationPresent(BusSubscribe.class)) {
            return method.getAnnotation(BusSubscribe.class).value();
        } else if (method.isAnnotationPresent(BusEvent.class)) {
            return method.getAnnotation(BusEvent.class).value();
        }
        return null;
    }

    @Override
    public void unregister(Object subscriber) {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalThreadStateException("unregister was called in wrong thread");
        }
        // Removal compares with equals, and removing an instance that was never registered does
        // nothing. The class's cached handler map is kept.
        subscribers.remove(subscriber);
    }
}
