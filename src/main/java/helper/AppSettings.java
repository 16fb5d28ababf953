/*
 * Typed getters and setters over App.prefs(), plus named accessors that each fix a key and its
 * default. Writes use apply(), so the in-memory value changes at once and the disk write happens
 * asynchronously; a read right after a write sees the new value. Passwords and theme names read as
 * empty strings when unset, which other classes treat as none set.
 */
package helper;

import android.content.SharedPreferences;

import com.prisario.lock.App;

/**
 * The app's settings store, over the application's shared preferences.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on each call rather than held, so App.prefs() is first needed at the first
        // read or write, not when INSTANCE is created.
        return App.prefs();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // Each put opens and applies its own editor, so several related writes are not grouped
        // into one atomic edit.
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        // Like every typed getter here, this throws ClassCastException when the key holds a value
        // of another type.
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean needsOrderReset() {
        // Defaults to true, so a fresh install reports that a reset is needed until false is
        // stored.
        return getBoolean("needs_order_reset", true);
    }

    public void setNeedsOrderReset(boolean value) {
        putBoolean("needs_order_reset", value);
    }

    public void setLockedPackage(String packageName) {
        putString("locked_package", packageName);
    }

    public void setLockedTime(long time) {
        putLong("locked_time", time);
    }

    public boolean isAlarmEnabled() {
        return getBoolean("alarm_enabled", false);
    }

    public boolean isFingerprintHot() {
        // Defaults to true, unlike the other switches here, which default to false.
        return getBoolean("fingerprint_hot", true);
    }

    public void setFingerprintHot(boolean value) {
        putBoolean("fingerprint_hot", value);
    }

    public int getSecondaryUnlockMode() {
        // 0 when never set.
        return getInt("secondary_unlock_mode", 0);
    }

    public void setSecondaryUnlockMode(int mode) {
        putInt("secondary_unlock_mode", mode);
    }

    public void setBiometricEnabled(boolean value) {
        putBoolean("biometric_enabled", value);
    }

    public boolean isBiometricEnabled() {
        return getBoolean("biometric_enabled", false);
    }

    public boolean isDisplayOnUnlock() {
        return getBoolean("display_on_unlock", false);
    }

    public void setDisplayOnUnlock(boolean value) {
        putBoolean("display_on_unlock", value);
    }

    public String getPatternPassword() {
        // Empty rather than null when never set; UnlockModeStore.hasPassword treats that as no
        // password.
        return getString("pattern_password", "");
    }

    public void setPatternPassword(String password) {
        putString("pattern_password", password);
    }

    public String getNumber4Password() {
        // Four-digit and six-digit codes live under separate keys, so switching lengths keeps the
        // other code stored.
        return getString("number_4_password", "");
    }

    public void setNumber4Password(String password) {
        putString("number_4_password", password);
    }

    public String getNumber6Password() {
        return getString("number_6_password", "");
    }

    public void setNumber6Password(String password) {
        putString("number_6_password", password);
    }
}
