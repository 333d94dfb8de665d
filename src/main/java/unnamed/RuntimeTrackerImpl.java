/*
 * Concrete RuntimeTracker whose constructors forward unchanged to the superclass.
 */
package unnamed;

public class RuntimeTrackerImpl extends RuntimeTracker {
    public RuntimeTrackerImpl() {
    }

    public RuntimeTrackerImpl(String key) {
        super(key);
    }
}
