/*
 * Keeps the observers in registration order and passes each notified value to each of them in that
 * order.
 */
package com.syradex.jalsalia.session.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者管理：数据变化时通知所有已注册的观察者
 */
public class ObservableManager<T> {
    private final List<DataObservable<T>> mObservers = new ArrayList<DataObservable<T>>();

    public void registerObserver(DataObservable<T> observer) {
        // Null, and an observer already present by equals, are ignored.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(DataObservable<T> observer) {
        mObservers.remove(observer);
    }

    public void notify(T data) {
        // Loops over a copy, so an observer may unregister itself or others inside onChanged
        // without breaking the loop.
        for (DataObservable<T> observer : new ArrayList<DataObservable<T>>(mObservers)) {
            observer.onChanged(data);
        }
    }
}
