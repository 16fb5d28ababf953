// Stand-in for the cloud sync service: there is no cloud here, so a sync does nothing.
package sync;

public class CloudSyncManager {
    private static final CloudSyncManager INSTANCE = new CloudSyncManager();

    public static CloudSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
    }
}
