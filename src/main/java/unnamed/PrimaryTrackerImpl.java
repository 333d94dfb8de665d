/*
 * Concrete PrimaryTracker. The two-argument constructor also sets the inherited disabled field.
 */
package unnamed;

public class PrimaryTrackerImpl extends PrimaryTracker {
    public PrimaryTrackerImpl() {
    }

    public PrimaryTrackerImpl(String key, boolean disabled) {
        super(key);
        this.disabled = disabled;
    }
}
