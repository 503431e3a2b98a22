/*
 * Registers and unregisters subscribers on the process-wide default EventBus, so every caller
 * shares one bus.
 */
package registry;

import org.greenrobot.eventbus.EventBus;

public final class EventBusRegistry {
    public static final EventBus bus = EventBus.getDefault();

    public static void register(Object subscriber) {
        bus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
