/*
 * An empty event type with no fields and no behaviour.
 */
package events;

public class ThemeAddedEvent {
}
