/*
 * Empty marker class whose instances carry no data; only its type matters.
 */
package unnamed;

public class CloseActivityEvent {
}
