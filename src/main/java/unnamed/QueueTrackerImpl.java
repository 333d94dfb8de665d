/*
 * Concrete QueueTracker whose constructors forward unchanged to the superclass.
 */
package unnamed;

public class QueueTrackerImpl extends QueueTracker {
    public QueueTrackerImpl() {
    }

    public QueueTrackerImpl(String key) {
        super(key);
    }
}
