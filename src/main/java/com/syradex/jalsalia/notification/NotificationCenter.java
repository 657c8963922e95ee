/*
 * Fans out each call on a callback interface to every registered observer that implements it.
 * addObserver and removeObserver keep the observer list. getObserver makes and caches one proxy
 * per interface, and addCallbacks creates proxies ahead of time for each interface nested in a
 * class.
 */
package com.syradex.jalsalia.notification;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process observer registry. For a callback interface, getObserver returns one object whose
 * calls reach every added observer implementing that interface; addCallbacks prepares those
 * objects for the interfaces nested in a class.
 */
public enum NotificationCenter {
    INSTANCE;

    /**
     * The list is copy-on-write, so observers may be added or removed while a call is being fanned
     * out; that call goes on over the old list.
     */
    private final List<Object> mObservers = new CopyOnWriteArrayList<Object>();
    private final Map<Class<?>, Object> mProxies = new HashMap<Class<?>, Object>();

    public synchronized void addCallbacks(Class<?> callbacks) {
        for (Class<?> type : callbacks.getDeclaredClasses()) {
            if (type.isInterface()) {
                getObserver(type);
            }
        }
    }

    public synchronized <T> T getObserver(final Class<T> type) {
        Object proxy = mProxies.get(type);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Methods of Object, such as toString, run on the handler itself and never
                    // reach observers.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    for (Object observer : mObservers) {
                        if (type.isInstance(observer)) {
                            method.invoke(observer, args);
                        }
                    }
                    // Observers' return values are dropped and the caller always gets null, so
                    // only void callback methods fit.
                    return null;
                }
            });
            mProxies.put(type, proxy);
        }
        return type.cast(proxy);
    }

    public void addObserver(Object observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(Object observer) {
        mObservers.remove(observer);
    }
}
