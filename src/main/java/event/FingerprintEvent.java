package event;

public class FingerprintEvent {
}
