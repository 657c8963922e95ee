package com.syradex.jalsalia.session.manager;

/**
 * 观察者模式 抽象类
 * 被观察者
 */
public abstract class DataObservable<T> {

    /**
     * 发生改变时调用的方法
     * 当被观察者发生改变时进行回调
     */
    public abstract void onChanged(T data);
}
