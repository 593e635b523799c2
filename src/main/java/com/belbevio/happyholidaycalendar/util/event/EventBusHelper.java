/*
 * Wraps the default greenrobot EventBus: init installs the generated index once, register
 * subscribes only objects whose class hierarchy has a handler, and post sends to the default bus.
 * init must run before anything first creates the default bus, or the index is never used.
 */
package com.belbevio.happyholidaycalendar.util.event;

import app.EventBusIndex;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's one entry to the default EventBus, which uses EventBusIndex.
 */
public class EventBusHelper {
    private static final EventBusHelper instance = new EventBusHelper();
    private static boolean installed;

    public static EventBusHelper getInstance() {
        return instance;
    }

    /** 安装EventBusIndex为默认EventBus的索引，可重复调用 */
    public static synchronized void init() {
        if (installed) {
            return;
        }
        try {
            EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // The default bus was already created; it keeps finding handlers by reflection.
        }
        // Set even when installing failed, so later calls return at once instead of retrying.
        installed = true;
    }

    /** 注册订阅者；没有订阅方法的页面不注册 */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // The isRegistered check keeps a second register call for the same object from throwing
        // inside EventBus.
        if (!bus.isRegistered(subscriber) && hasSubscriberMethod(subscriber.getClass())) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** EventBusIndex的入口方法 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusHelper helper) {
    }

    // EventBus throws for a class whose hierarchy has no handler, in the index or annotated.
    private static boolean hasSubscriberMethod(Class<?> clazz) {
        // Walks up from the subscriber's class and stops at framework classes; for a fragment it
        // checks the app's own classes and stops at the androidx Fragment. The pattern must match
        // the whole name, so only names starting with these packages end the walk.
        for (Class<?> c = clazz; c != null && !c.getName().matches("(java|javax|android|androidx)\\..*"); c = c.getSuperclass()) {
            if (EventBusIndex.subscriberIndex.containsKey(c)) {
                return true;
            }
            // getDeclaredMethods sees private and protected methods too, but only of this one
            // class, which is why the loop climbs the superclasses.
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
