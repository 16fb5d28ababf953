/*
 * Robolectric tests that drive the lock flow end to end, through the real activities and the main
 * looper. ALPasswordActivity sets, verifies, changes and resets passwords, LockActivity accepts or
 * rejects them, and MainActivity brings the lock back after the app is left. The helpers find keys
 * by their text among the children of pw_keys, tap pattern dots by position and advance the looper
 * clock so delayed work runs. The counters and settings are process-wide singletons that tests
 * change, so reset() returns the counters and the need-lock flag to a known start before each
 * test.
 */
package com.prisario.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisario.lock.activity.ALPasswordActivity;
import com.prisario.lock.activity.AlertInIncorrectActivity;
import com.prisario.lock.activity.AnonymousAccessActivity;
import com.prisario.lock.activity.LockActivity;
import com.prisario.lock.activity.MainActivity;
import com.prisario.lock.activity.VaultActivity;
import com.prisario.view.button.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.time.Duration;

import core.AttemptCounter;
import core.LockCounter;
import core.LockSettings;
import helper.AppSettings;
import lockstate.LockStateManager;
import tool.app.safe.applocker.R;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * Kept as a field so tests can read stored strings, longs and passwords without calling
     * getInstance() each time.
     */
    private final AppSettings settings = AppSettings.getInstance();

    @Before
    public void reset() {
        // Without these resets, wrong attempts or an unlock left by an earlier test would shift
        // where the attempt limit falls, or whether a lock is needed, in the next one.
        AttemptCounter.getInstance().setCount(0);
        LockCounter.getInstance().reset();
        LockStateManager.getInstance().stopListening();
        LockSettings.getInstance().setNeedLock(true);
    }

    /**
     * setup() runs create, start and resume, so the screen is live and accepts taps before the
     * helper returns it.
     */
    private static Activity password(String operation) {
        Intent intent = new Intent().putExtra("key_operation", operation);
        return Robolectric.buildActivity(ALPasswordActivity.class, intent).setup().get();
    }

    /**
     * Each character is matched against the text of every child of pw_keys and all matching
     * children are clicked. A character with no key is skipped silently. Every child is cast to
     * TextView.
     */
    private static void type(Activity activity, String keys) {
        ViewGroup pad = activity.findViewById(R.id.pw_keys);
        for (char key : keys.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(key))) {
                    pad.getChildAt(i).performClick();
                }
            }
        }
    }

    /** Taps the pattern's dots (1-9) in order, then OK. */
    private static void pattern(Activity activity, String dots) {
        // Dots are numbered from 1, so '1' taps child 0 and '9' taps child 8. This assumes pw_keys
        // holds the nine-dot grid when the helper is called.
        ViewGroup grid = activity.findViewById(R.id.pw_keys);
        for (char dot : dots.toCharArray()) {
            grid.getChildAt(dot - '1').performClick();
        }
        // Unlike PIN entry, a pattern only counts once OK is pressed, so each call submits exactly
        // one attempt.
        activity.findViewById(R.id.pw_ok).performClick();
    }

    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.pw_prompt)).getText().toString();
    }

    private static void animate() {
        // Moves the main looper clock 500 ms forward, which runs work posted with a delay up to
        // then. Tests call it after a correct entry before checking isFinishing().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns a fresh LockActivity with PIN 1234 stored. The first four digits set the PIN and the
     * second four confirm it, after which the setting screen finishes.
     */
    private static Activity setPin4AndLock() {
        Activity setting = password("setting_number_4");
        type(setting, "1234");
        assertEquals("Enter it again", prompt(setting));
        type(setting, "1234");
        assertTrue(setting.isFinishing());
        return Robolectric.buildActivity(LockActivity.class).setup().get();
    }

    /** PIN 1234 is set, the app started and unlocked: the main screen is shown, uncovered. */
    private ActivityController<MainActivity> unlockedMain() {
        // Steps the lifecycle in the order Android uses when the lock covers the main screen: main
        // stops while lock is on top, the PIN unlocks, main resumes, then lock is destroyed.
        settings.setNumber4Password("1234");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class).setup();
        main.pause().stop();
        type(lock.get(), "1234");
        animate();
        lock.pause();
        main.restart().resume();
        lock.stop().destroy();
        // Drops the LockActivity launch made during main's setup, so lockedOnReturn sees only
        // launches made after the unlock.
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** Leaves the app from the main screen, does what happens while away, comes back: whether the lock came up. */
    private static boolean lockedOnReturn(ActivityController<MainActivity> main, Runnable whileAway) {
        main.pause().stop();
        whileAway.run();
        main.restart().resume();
        // getNextStartedActivity pops one queued intent, so each call looks only at the first
        // launch since the last check.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(LockActivity.class.getName());
    }

    @Test
    public void afterLeavingTheAppTheLockComesBackButNotAfterAGalleryTrip() {
        ActivityController<MainActivity> main = unlockedMain();
        // The tap only records a start intent. The vault is built separately so its lifecycle can
        // run while main is stopped.
        main.get().findViewById(R.id.layout_main_vault).performClick();
        ActivityController<VaultActivity> vault = Robolectric.buildActivity(VaultActivity.class).setup();
        // the vault hands a picture to another app, and the user comes back to the main screen
        assertFalse(lockedOnReturn(main, () -> vault.pause().stop().restart().resume().pause().stop().destroy()));
        assertTrue(lockedOnReturn(main, () -> { }));
    }

    @Test
    public void afterTheScreenTurnsOffTheLockComesBack() {
        // Relock mode 1 with 0 seconds. An absence with no screen-off does not lock, and one with
        // a screen-off broadcast does.
        LockSettings.getInstance().setRelock(1, 0);
        ActivityController<MainActivity> main = unlockedMain();
        assertFalse(lockedOnReturn(main, () -> { }));
        assertTrue(lockedOnReturn(main, () -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // The broadcast reaches receivers only when the main looper runs, so idle() is needed
            // before returning.
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }

    @Test
    public void afterADurationTheLockComesBackOnceItHasPassed() {
        // Relock mode 2 with 60 seconds. Being away for 59 seconds does not lock, and a further
        // absence of 60 seconds does.
        LockSettings.getInstance().setRelock(2, 60);
        ActivityController<MainActivity> main = unlockedMain();
        assertFalse(lockedOnReturn(main, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))));
        assertTrue(lockedOnReturn(main, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))));
    }

    /** Opens the screen, taps its switch row and gives the switch's new state. */
    private static boolean flip(Class<? extends Activity> screen) {
        // The tap goes to the switch's parent row, not the switch. The switch state persists, so a
        // second flip of the same screen turns it back off, as tests rely on.
        View toggle = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.switch_row_cb);
        ((View) toggle.getParent()).performClick();
        return ((SwitchButton) toggle).isChecked();
    }

    @Test
    public void mainScreenBringsUpTheLockOnlyWhileNeededWithAPasswordStored() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no password stored, main does not start the lock. Once a PIN is set it does, and
        // the show_lock extra set to false suppresses it.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        setPin4AndLock();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("show_lock", false)).setup().get();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pinSetOnPasswordScreenUnlocksTheLockAndAWrongOneCounts() {
        Activity lock = setPin4AndLock();
        assertEquals("1234", AppSettings.getInstance().getNumber4Password());
        // The unlock_mode value expected after a four-digit PIN is set. A pattern gives 2000
        // instead.
        assertEquals(1000, AppSettings.getInstance().getInt("unlock_mode", 0));

        type(lock, "1111");
        // The wrong-attempt count appears in parentheses in the prompt, and the lock screen stays
        // open.
        assertEquals("Wrong password (1)", prompt(lock));
        assertFalse(lock.isFinishing());
        type(lock, "1234");
        animate();
        assertTrue(lock.isFinishing());
        // A correct PIN clears the need-lock flag, zeroes the attempt counter and records the
        // app's own package as the unlocked one.
        assertFalse(LockSettings.getInstance().isNeedLock());
        assertEquals(0, AttemptCounter.getInstance().getCount());
        assertEquals("tool.app.safe.applocker", LockSettings.getInstance().getUnlockedPackage());
    }

    @Test
    public void wrongPinsAtTheLimitRecordTheLockAndSoundTheAlarmASecondLater() {
        // The alarm switch is turned on first, so reaching the limit also schedules a tone.
        assertTrue(flip(AlertInIncorrectActivity.class));
        Activity lock = setPin4AndLock();
        // Eight digits make two wrong four-digit attempts. Below the limit, no locked package is
        // recorded yet.
        type(lock, "11112222");
        assertEquals("", settings.getString("locked_package", ""));
        // Clears tones recorded earlier, so only tones from this point are counted.
        ShadowToneGenerator.reset();
        // The third wrong attempt reaches the limit and stores the package and a nonzero time.
        type(lock, "3333");
        assertEquals("tool.app.safe.applocker", settings.getString("locked_package", ""));
        assertTrue(settings.getLong("locked_time", 0) > 0);
        // The tone is delayed by exactly 1000 ms: nothing has played at 999 ms, and one tone has
        // played at 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // the next alarm comes three errors later
        type(lock, "44445555");
        // The two calls give 1000 ms, enough for any tone scheduled by the fourth or fifth error
        // to have played.
        animate();
        animate();
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // switched off, the sixth error sounds nothing
        assertFalse(flip(AlertInIncorrectActivity.class));
        type(lock, "6666");
        // Two seconds is longer than the tone delay, so a tone would have shown up if one had been
        // scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void withCameraAndAnonymousCaptureTheLimitTakesAPicture() {
        // Registers camera support and a front-facing camera, so the lock screen shows its camera
        // control and can take the picture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        assertTrue(flip(AnonymousAccessActivity.class));
        Activity lock = setPin4AndLock();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.password_camera).getVisibility());
        type(lock, "11112222");
        // The anonymous folder under the files dir does not exist before the limit is reached.
        File dir = new File(lock.getFilesDir(), "anonymous");
        assertFalse(dir.exists());
        type(lock, "3333");
        // The picture's name starts with the package and an underscore. While capture is on, no
        // locked package is stored.
        assertTrue(dir.list()[0].startsWith("tool.app.safe.applocker_"));
        assertEquals("", settings.getString("locked_package", ""));
        // switched off, the next lock records the locked app instead
        assertFalse(flip(AnonymousAccessActivity.class));
        // On a fresh lock screen, a single wrong PIN is expected to reach the limit again. With
        // capture off, the package is recorded and no new picture is added.
        type(Robolectric.buildActivity(LockActivity.class).setup().get(), "1111");
        assertEquals(1, dir.list().length);
        assertEquals("tool.app.safe.applocker", settings.getString("locked_package", ""));
    }

    @Test
    public void backGoesHomeKeepsTheLockAndClosingWithoutUnlockRelocks() {
        // No password is stored here. Back sends a HOME intent and leaves the lock open, with the
        // need-lock flag still set.
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
        controller.get().onBackPressed();
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(controller.get().isFinishing());
        assertTrue(LockSettings.getInstance().isNeedLock());
        // The flag is cleared by hand to show that destroying the lock screen without an unlock
        // sets it again.
        LockSettings.getInstance().setNeedLock(false);
        controller.pause().stop().destroy();
        assertTrue(LockSettings.getInstance().isNeedLock());
    }

    @Test
    public void forgetPasswordOpensThePasswordScreenWhichChecksTheSecurityAnswer() {
        Activity lock = setPin4AndLock();
        // The forget link opens the password screen with the forget_password operation.
        lock.findViewById(R.id.pw_forget).performClick();
        Intent forget = shadowOf(lock).getNextStartedActivity();
        assertEquals(ALPasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("forget_password", forget.getStringExtra("key_operation"));

        // Stores "pizza" as the security answer, and the guard screen finishes on OK.
        Activity guard = password("setting_secret_guard");
        ((EditText) guard.findViewById(R.id.pw_answer)).setText("pizza");
        guard.findViewById(R.id.pw_ok).performClick();
        assertTrue(guard.isFinishing());
        // A wrong answer shows "Wrong answer". The right one lets a new PIN be typed twice, which
        // replaces 1234 with 5678.
        Activity reset = password("forget_password");
        ((EditText) reset.findViewById(R.id.pw_answer)).setText("soup");
        reset.findViewById(R.id.pw_ok).performClick();
        assertEquals("Wrong answer", prompt(reset));
        ((EditText) reset.findViewById(R.id.pw_answer)).setText("pizza");
        reset.findViewById(R.id.pw_ok).performClick();
        type(reset, "56785678");
        assertTrue(reset.isFinishing());
        assertEquals("5678", settings.getNumber4Password());
    }

    @Test
    public void sixDigitPinAndPatternLockAndUnlock() {
        Activity six = password("setting_number_6");
        // Twelve digits are a six-digit PIN entered twice.
        type(six, "123456123456");
        Activity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        type(lock, "1234");
        // One filled dot per digit typed and one hollow dot per digit left: after 4 of 6 digits,
        // four filled and two hollow.
        assertEquals("●●●●○○", ((TextView) lock.findViewById(R.id.pw_input)).getText().toString());
        type(lock, "56");
        animate();
        assertTrue(lock.isFinishing());

        Activity setting = password("setting_pattern");
        // A mismatched confirmation shows the retry prompt, and the pattern is then set with two
        // matching entries.
        pattern(setting, "1236");
        pattern(setting, "1239");
        assertEquals("The passwords did not match, try again", prompt(setting));
        pattern(setting, "1236");
        pattern(setting, "1236");
        assertEquals(2000, AppSettings.getInstance().getInt("unlock_mode", 0));
        // The six-digit unlock above cleared the flag, so it is set again before the pattern lock
        // is opened.
        LockSettings.getInstance().setNeedLock(true);
        Activity patternLock = Robolectric.buildActivity(LockActivity.class).setup().get();
        // A wrong pattern raises the attempt counter from 0 to 1.
        pattern(patternLock, "1478");
        assertEquals(1, AttemptCounter.getInstance().getCount());
        pattern(patternLock, "1236");
        animate();
        assertTrue(patternLock.isFinishing());
        assertFalse(LockSettings.getInstance().isNeedLock());
    }

    @Test
    public void styleSwitchTypesTheSecondaryModesPassword() {
        Activity lock = setPin4AndLock();
        // The style switch stays hidden while only the primary mode is set.
        assertEquals(View.GONE, lock.findViewById(R.id.style_switch).getVisibility());
        // setting_pattern_sub stores the pattern as the secondary mode and leaves the primary
        // unlock_mode unchanged.
        Activity sub = password("setting_pattern_sub");
        pattern(sub, "159");
        pattern(sub, "159");
        assertEquals(2000, settings.getSecondaryUnlockMode());
        assertEquals(1000, AppSettings.getInstance().getInt("unlock_mode", 0));
        lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        lock.findViewById(R.id.style_switch).performClick();
        // After the switch, pw_keys holds the nine-dot grid, which is what pattern() taps.
        assertEquals(9, ((ViewGroup) lock.findViewById(R.id.pw_keys)).getChildCount());
        pattern(lock, "159");
        animate();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void verifyReturnsOkOnTheRightPasswordAndModifySetsANewOne() {
        setPin4AndLock();
        ActivityController<ALPasswordActivity> verify = Robolectric.buildActivity(ALPasswordActivity.class,
                new Intent().putExtra("key_operation", "verify_number_4_password")).setup();
        // A wrong PIN keeps the verify screen open. The right one sets RESULT_OK.
        type(verify.get(), "9999");
        assertFalse(verify.get().isFinishing());
        type(verify.get(), "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(verify.get()).getResultCode());

        Activity modify = password("modify_password");
        // The old PIN is entered first, then the new one.
        type(modify, "1234");
        assertEquals("Enter a new password", prompt(modify));
        type(modify, "4321");
        // Back during the new-PIN step leaves the screen open. The new PIN is then given twice in
        // full before it is stored.
        modify.onBackPressed();
        assertFalse(modify.isFinishing());
        type(modify, "43214321");
        assertEquals("4321", settings.getNumber4Password());
    }

    @Test
    public void lockControlsSetTheRelockRuleAndTheSkin() {
        Activity lock = setPin4AndLock();
        lock.findViewById(R.id.re_lock_settings).performClick();
        // Picks the popup item with id 2, which gives relock mode 2 with 60 seconds.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        assertEquals(2, LockSettings.getInstance().getRelockMode());
        assertEquals(60, LockSettings.getInstance().getRelockSeconds());

        View view = lock.findViewById(R.id.password_operation_view);
        // Opens the skin picker. Choosing its first entry sets an opaque white ColorDrawable as
        // the background of password_operation_view. This assumes the latest dialog is an androidx
        // AlertDialog.
        lock.findViewById(R.id.skin).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) picker).getListView().performItemClick(null, 0, 0);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void fingerprintListensWhileResumedAndUnlocks() {
        // Hardware is present, a print is enrolled and save_fingerprint_model is on, so the lock
        // screen listens for fingerprints.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        settings.putBoolean("save_fingerprint_model", true);
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
        assertTrue(fingerprint.FingerprintHelper.getInstance().isRunning());
        // Listening stops on pause and is expected to restart on resume, which is why the success
        // is delivered only after resume.
        controller.pause();
        assertFalse(fingerprint.FingerprintHelper.getInstance().isRunning());
        controller.resume();
        fingerprints.authenticationSucceeds();
        // The success, like a correct PIN, finishes the lock after the delay and clears the
        // need-lock flag.
        animate();
        assertTrue(controller.get().isFinishing());
        assertFalse(LockSettings.getInstance().isNeedLock());
    }
}
