/*
 * Concrete subclass of the abstract CoreTracker, adding no members, so it can be instantiated.
 */
package unnamed;

public class CoreTrackerImpl extends CoreTracker {
}
