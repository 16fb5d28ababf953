/*
 * An empty event; create() builds a new instance on each call.
 */
package event;

public class SortChangedEvent {
    public static SortChangedEvent create() {
        return new SortChangedEvent();
    }
}
