package update;

/**
 * Stand-in for the store's update check result: no new version.
 */
public class UpdateInfo {

    public boolean hasNewVersion() {
        return false;
    }
}
