package event;

public class SortChangedEvent {
}
