/*
 * Empty event type with no fields; only its class is used to identify it.
 */
package unnamed;

public class FavoriteEvent {
}
