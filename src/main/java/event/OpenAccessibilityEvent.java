/*
 * An empty event type; receiving it is the whole message.
 */
package event;

public class OpenAccessibilityEvent {
}
