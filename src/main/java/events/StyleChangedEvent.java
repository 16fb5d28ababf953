/*
 * An empty event type; receiving it is the whole message.
 */
package events;

public class StyleChangedEvent {
}
