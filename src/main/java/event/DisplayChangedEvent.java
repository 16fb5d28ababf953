/*
 * Holds no data, so a receiver can tell only by its type that it arrived.
 */
package event;

public class DisplayChangedEvent {
}
