/*
 * Event carrying one int type, which is 0 until it is assigned.
 */
package unnamed;

public class UserGuideEvent {
    public int type;
}
