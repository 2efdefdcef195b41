package cn.ixbetec.party.support.utils;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * EventBus 3 refuses to register an object without @Subscribe methods, so the base screens ask
 * first.
 */
public class EventBusUtil {

    public static boolean hasSubscribers(Object subscriber) {
        for (Class<?> clazz = subscriber.getClass(); clazz != null && !clazz.getName().startsWith("android"); clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
