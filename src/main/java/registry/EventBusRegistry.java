package registry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import subscription.EventSubscriber;

public final class EventBusRegistry {
    /** The bus finds a subscriber's @EventSubscriber methods through this index. */
    public static final EventBus bus = EventBus.builder().addIndex(type -> {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : type.getDeclaredMethods()) {
            EventSubscriber subscriber = method.getAnnotation(EventSubscriber.class);
            if (subscriber != null) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], subscriber.threadMode()));
            }
        }
        return new SimpleSubscriberInfo(type, false, methods.toArray(new SubscriberMethodInfo[0]));
    }).build();

    public static void register(Object subscriber) {
        bus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
