package unnamed;

public class MvTrackerImpl extends PrimaryTracker {
    public MvTrackerImpl() {
    }

    public MvTrackerImpl(String key, boolean disabled) {
        super(key);
        this.disabled = disabled;
    }
}
