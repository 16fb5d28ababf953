/*
 * An empty event type with no fields and no behaviour.
 */
package event;

public class ThemeChangeEvent {
}
