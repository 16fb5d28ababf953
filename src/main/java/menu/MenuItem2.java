/*
 * Holds a menu entry's title resource and an enabled flag that starts true; instances come only
 * from create.
 */
package menu;

/**
 * A menu entry, told apart by its title's string resource (or, for column choices, the count).
 */
public class MenuItem2 {
    private final int titleRes;
    /**
     * MenuDialog still lists disabled entries but ignores taps on them.
     */
    private boolean enabled = true;

    private MenuItem2(int titleRes) {
        this.titleRes = titleRes;
    }

    public static MenuItem2 create(int titleRes) {
        return new MenuItem2(titleRes);
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
