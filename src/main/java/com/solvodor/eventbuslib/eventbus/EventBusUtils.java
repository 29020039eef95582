/*
 * Static wrappers that send every register, unregister and post call to the default EventBus
 * instance, so all callers share one bus. Posting accepts only EventMessage objects.
 */
package com.solvodor.eventbuslib.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件订阅
 * 对{@link EventBus}进行封装
 */
public class EventBusUtils {
    /**
     * 是否已注册
     */
    public static boolean isRegister(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * 注册
     */
    public static void register(Object subscriber) {
        // The default bus throws if the subscriber is already registered, so callers can check
        // isRegister first.
        EventBus.getDefault().register(subscriber);
    }

    /**
     * 取消注册
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发送信息
     */
    public static void post(final EventMessage message) {
        EventBus.getDefault().post(message);
    }

    //发送黏性事件 订阅后会直接执行一次（在第一次注册），所以数据没有更新时，不需要重新刷新界面时不要使用
    public static void postSticky(final EventMessage message) {
        EventBus.getDefault().postSticky(message);
    }
}
