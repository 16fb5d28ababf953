/*
 * A single instance holding a threshold that starts at STEP and rises by STEP on each
 * onThresholdReached(), giving 3, 6, 9. reset() returns it to 3. It holds only the threshold and
 * counts no attempts itself.
 */
package core;

/**
 * When the alarm goes off: after every STEP wrong passwords of one lock screen.
 */
public class LockCounter {
    private static final int STEP = 3;
    private static final LockCounter INSTANCE = new LockCounter();
    private int threshold = STEP;

    public static LockCounter getInstance() {
        return INSTANCE;
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * The next alarm comes after as many wrong passwords again.
     */
    public void onThresholdReached() {
        threshold += STEP;
    }

    public void reset() {
        threshold = STEP;
    }
}
