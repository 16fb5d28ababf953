/*
 * An empty event that ThemeHistoryManager.add posts once the history changes.
 */
package events;

public class ThemeHistoryEvent {
}
