/*
 * A process-wide singleton whose count starts at 0 and changes only through setCount(). It is not
 * persisted, so a new process starts again from zero. getLimit() is fixed at 3.
 */
package core;

/**
 * The running count of wrong passwords, shared by the lock screens, and the count at which an
 * anonymous capture is taken.
 */
public class AttemptCounter {
    private static final AttemptCounter INSTANCE = new AttemptCounter();
    private int count;

    public static AttemptCounter getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return 3;
    }
}
