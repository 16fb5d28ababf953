/*
 * Process-wide singleton that stores the uninstall protection flag under the key
 * uninstall_protection in AppSettings. On each set it calls both hooks of every registered
 * listener.
 */
package protection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import helper.AppSettings;

/**
 * Whether uninstall protection is on; tells its listeners when that changes.
 */
public class ProtectionStatus {
    private static final ProtectionStatus INSTANCE = new ProtectionStatus();
    /**
     * Copy-on-write, so a listener may add or remove listeners while setEnabled iterates; the loop
     * sees the list as it was.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        default void updateUninstallVisibility() {
        }

        default void refreshUninstallProtectionState() {
        }
    }

    public static ProtectionStatus getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Reads false when the key was never written.
        return AppSettings.getInstance().getBoolean("uninstall_protection", false);
    }

    public void setEnabled(boolean enabled) {
        AppSettings.getInstance().putBoolean("uninstall_protection", enabled);
        // Listeners are told even when the value did not change.
        for (Listener listener : listeners) {
            listener.updateUninstallVisibility();
            listener.refreshUninstallProtectionState();
        }
    }

    public void addListener(Listener listener) {
        // Skips duplicates, so a listener that registers twice is notified only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
