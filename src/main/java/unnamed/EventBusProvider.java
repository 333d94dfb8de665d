/*
 * Returns the process-wide default greenrobot EventBus, so every caller shares one bus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusProvider {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
