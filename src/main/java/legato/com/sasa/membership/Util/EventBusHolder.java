/*
 * Returns greenrobot's default EventBus, caching it in a static field on the first call.
 */
package legato.com.sasa.membership.Util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHolder {
    private static EventBus eventBus;

    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        return eventBus;
    }
}
