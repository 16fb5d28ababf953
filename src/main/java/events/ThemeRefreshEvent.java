/*
 * An empty event type that carries no data, only its type.
 */
package events;

public class ThemeRefreshEvent {
}
