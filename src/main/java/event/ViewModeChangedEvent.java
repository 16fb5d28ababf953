/*
 * An empty event type that carries no data, only its type.
 */
package event;

public class ViewModeChangedEvent {
}
