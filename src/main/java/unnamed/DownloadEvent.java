/*
 * Empty event type with no fields; only its class identifies it.
 */
package unnamed;

public class DownloadEvent {
}
