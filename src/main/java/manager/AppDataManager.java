/*
 * Holds the installed-app list in a volatile field that load() replaces as a whole. Listeners get
 * onLoadStart, the scan and the sort by label run on BackgroundExecutor, and the result is swapped
 * in on the main thread. Every addListener reloads, and onLeaveMain marks the list stale so that
 * the next onPageChanged reloads. The filters copy matching entries from whichever list is
 * current.
 */
package manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prisario.lock.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import executor.BackgroundExecutor;
import model.AppInfo;
import util.MainHandler;

/**
 * The installed apps, loaded from the PackageManager on the background executor; its listeners
 * hear about each load on the main thread.
 */
public class AppDataManager {
    private static final AppDataManager INSTANCE = new AppDataManager();
    /**
     * Copy-on-write, so adding or removing listeners during a notification loop does not break the
     * iteration.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the main-thread post writes it while other callers read it; load() never
     * changes a published list, it only swaps in a new one.
     */
    private volatile List<AppInfo> apps = new ArrayList<>();
    /**
     * Set by onLeaveMain and cleared at the start of each load.
     */
    private boolean stale;

    public interface Listener {
        void onLoadStart();

        /**
         * The first load is done.
         */
        void onAppsLoaded();

        /**
         * A later load is done.
         */
        void onAppsChanged();
    }

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the listener and loads the apps anew.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
        // Every added listener triggers a full rescan, and the listener hears onLoadStart at once.
        load();
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Apps may be installed or removed while the main screen is left.
     */
    public void onLeaveMain() {
        stale = true;
    }

    /**
     * Reloads on a page change after the main screen was left.
     */
    public void onPageChanged() {
        if (stale) {
            load();
        }
    }

    public List<AppInfo> getAllApps() {
        // Returns the current list itself, not a copy.
        return apps;
    }

    public List<AppInfo> getSystemApps() {
        List<AppInfo> result = new ArrayList<>();
        for (AppInfo app : apps) {
            // FLAG_SYSTEM is also set on system apps that were updated.
            if ((app.getInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * The apps whose ApplicationInfo category is one of those given (categories exist from O on).
     */
    public List<AppInfo> getAppsIn(int... categories) {
        List<AppInfo> result = new ArrayList<>();
        // ApplicationInfo.category exists only from API 26, so older releases get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return result;
        }
        for (AppInfo app : apps) {
            // A category repeated in the arguments adds its apps once per repetition.
            for (int category : categories) {
                if (app.getInfo().category == category) {
                    result.add(app);
                }
            }
        }
        return result;
    }

    private void load() {
        // Cleared before the scan, so a leave during the scan marks the list stale again.
        stale = false;
        for (Listener listener : listeners) {
            listener.onLoadStart();
        }
        BackgroundExecutor.getInstance().execute(() -> {
            PackageManager pm = App.get().getPackageManager();
            List<AppInfo> loaded = new ArrayList<>();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                // Leaves this app itself out of the list.
                if (!info.packageName.equals(App.get().getPackageName())) {
                    // Labels and icons are loaded here, on the background thread, not on the main
                    // thread.
                    loaded.add(new AppInfo(info, info.loadLabel(pm).toString(), info.loadIcon(pm)));
                }
            }
            // Case-insensitive by AppInfo's toString, so "apple" sorts before "Banana".
            Collections.sort(loaded, (a, b) -> a.toString().compareToIgnoreCase(b.toString()));
            // Loads run one at a time on the single-thread executor and post in order, so the last
            // requested load's list ends up current.
            MainHandler.getInstance().post(() -> {
                // The first load is judged by emptiness: if an earlier load found no apps, the
                // next one still reports onAppsLoaded.
                boolean first = apps.isEmpty();
                apps = loaded;
                for (Listener listener : listeners) {
                    if (first) {
                        listener.onAppsLoaded();
                    } else {
                        listener.onAppsChanged();
                    }
                }
            });
        });
    }
}
