/*
 * Static helpers for the vault. isLocked() asks LockSettings whether the lock is due. bindGroup()
 * stores a folder as the view's tag so a handler can read it back from that view.
 */
package common;

import android.view.View;

import com.prisario.gallery.entity.GroupEntity;

import core.LockSettings;

/**
 * Holds the vault's pages back while the app's lock is due.
 */
public final class AccessGate {
    private AccessGate() {
    }

    public static boolean isLocked() {
        return LockSettings.getInstance().isLockDue();
    }

    /**
     * Ties the folder to the view that acts for it.
     */
    public static void bindGroup(View view, GroupEntity group) {
        view.setTag(group);
    }
}
