/*
 * Drives the vault screen, VaultActivity, under Robolectric the way a user would. setUp writes
 * three small PNGs into the app's external vault folder and registers them with MediaRepository
 * under the folders Beach and Family. It also leaves one more file in that folder unregistered,
 * then builds the activity. Tests click views, answer AlertDialogs and pick menu entries through
 * the helpers at the bottom, and each helper drains the main looper so posted work lands before
 * the asserts. Results are read back from the RecyclerView rows, toasts, the started-activity
 * queue, MediaRepository, SettingsManager and Events, which counts the bus events the screen
 * posts.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.gallery.activity.AddPrivacyActivity;
import com.prisario.gallery.activity.MoveToPrivacyAlbumActivity;
import com.prisario.gallery.activity.SecuritySettingActivity;
import com.prisario.gallery.activity.ShareActivity;
import com.prisario.gallery.activity.TrashActivityEx;
import com.prisario.gallery.base.BasePreviewActivity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.lock.activity.MainActivity;
import com.prisario.lock.activity.UninstallProtectionActivity;
import com.prisario.lock.activity.VaultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import bus.EventHandler;
import common.GalleryConfig;
import common.SettingsManager;
import core.LockSettings;
import data.MediaRepository;
import event.DisplayChangedEvent;
import event.EventBus;
import event.GroupChangedEvent;
import event.SortChangedEvent;
import event.ViewModeChangedEvent;
import executor.BackgroundExecutor;
import helper.AppSettings;
import protection.ProtectionStatus;
import tool.app.safe.applocker.R;

@RunWith(RobolectricTestRunner.class)
public class VaultScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counter object registered on the shared EventBus for each test; its fields prove an event
     * was posted once, or not at all when a setting is chosen again.
     */
    private final Events events = new Events();
    private File vault;
    private File pictures;
    private VaultActivity activity;

    /**
     * Each handler only increments its field, so a count is the number of matching events
     * delivered since setUp registered this instance.
     */
    public static class Events {
        int sort, display, viewMode, group;

        @EventHandler public void on(SortChangedEvent e) { sort++; }
        @EventHandler public void on(DisplayChangedEvent e) { display++; }
        @EventHandler public void on(ViewModeChangedEvent e) { viewMode++; }
        @EventHandler public void on(GroupChangedEvent e) { group++; }
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before the activity is built, so the vault opens straight to its content; the
        // last test sets up the lock conditions itself through MainActivity.
        LockSettings.getInstance().setNeedLock(false);
        // A static field can keep its value between tests in the same run, so it is set again here
        // before each build.
        GalleryConfig.showSecurityTip = true;
        vault = app.getExternalFilesDir("vault");
        pictures = app.getExternalFilesDir("pictures");
        // Each call writes a real PNG into the vault and registers it; Beach gets two items
        // (bucket 1) and Family one (bucket 2), which the rows show as 'Beach (2)' and 'Family
        // (1)'.
        hide("a.png", 1, "Beach", 30);
        hide("b.png", 1, "Beach", 20);
        hide("c.png", 2, "Family", 40);
        // The retrieve scan in the pull test is what finds this file and lists it as 'Privacy
        // (1)'.
        picture(new File(vault, "lost.png")); // in the vault's folder, not in its list
        // Registered before the activity is built, so events posted while it starts are counted
        // too.
        EventBus.getDefault().register(events);
        // setup() runs create, start and resume; idle() then runs whatever those steps posted to
        // the main looper.
        activity = Robolectric.buildActivity(VaultActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // The bus is a process-wide default instance, so leaving this registered would let later
        // tests raise this instance's counters.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void vaultScreenShowsFoldersHintAndItsButtons() {
        assertEquals(Arrays.asList("Family (1)", "Beach (2)"), rows());
        View hint = activity.findViewById(R.id.uninstall_describe_layout);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // No idle() follows, so the hint must hide synchronously when protection is switched on.
        ProtectionStatus.getInstance().setEnabled(true);
        assertEquals(View.GONE, hint.getVisibility());
        // opened() consumes the most recent started intent, so each check sees the screen that the
        // click just before it opened.
        click(R.id.uninstall_describe);
        assertEquals(UninstallProtectionActivity.class.getName(), opened());
        click(R.id.trash);
        assertEquals(TrashActivityEx.class.getName(), opened());

        click(R.id.new_privacy_folder_top);
        // input() searches the dialog's decor view depth-first for the first EditText.
        EditText name = input(dialog().getWindow().getDecorView());
        // A name of only spaces is refused with a toast; the padded ' Trips ' below is accepted
        // and arrives trimmed as the folder extra.
        name.setText(" ");
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a folder name", ShadowToast.getTextOfLatestToast());
        name.setText(" Trips ");
        button(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertEquals("Trips", next().getStringExtra("folder"));

        click(R.id.back);
        assertTrue(activity.isFinishing());
        click(R.id.image_main_iv_function_pup);
        // ShadowDialog still returns the name dialog, which is already closed, so a false
        // isShowing means the menu button opened no new dialog.
        assertFalse(dialog().isShowing()); // gated: no menu on a finishing screen
    }

    @Test
    public void selectModeShowsCountsAndThePageBar() {
        ViewFlipper title = activity.findViewById(R.id.title_switcher);
        // A long press enters select mode with that folder ticked: the title flipper moves to its
        // second child and the floating button bar hides.
        row("Beach (2)").performLongClick();
        idle();
        assertEquals(1, title.getDisplayedChild());
        assertEquals("1 selected", text(R.id.select_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_operation_layout).getVisibility());
        // Rename is enabled with exactly one folder selected and disabled once both are, as the
        // next block shows.
        assertTrue(activity.findViewById(R.id.bottom_rename).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.float_button_layout).getVisibility());

        click(R.id.select_all);
        assertEquals("2 selected", text(R.id.select_count));
        assertTrue(activity.findViewById(R.id.select_all).isSelected());
        assertFalse(activity.findViewById(R.id.bottom_rename).isEnabled());
        // A second select all clears everything; with 0 selected the bottom bar hides but select
        // mode stays, so the plain click below adds a folder instead of opening it.
        click(R.id.select_all);
        assertEquals("0 selected", text(R.id.select_count));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_operation_layout).getVisibility());
        // Delete with nothing selected only shows a toast.
        click(R.id.select_delete);
        assertEquals("Select a picture first", ShadowToast.getTextOfLatestToast());
        row("Family (1)").performClick();
        assertEquals("1 selected", text(R.id.select_count));

        // select_back leaves select mode without finishing the activity, unlike back outside
        // select mode in the first test.
        click(R.id.select_back);
        assertEquals(0, title.getDisplayedChild());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_button_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void renameRefusesBlankAndDuplicateNames() {
        row("Beach (2)").performLongClick();
        idle();
        click(R.id.bottom_rename);
        EditText name = input(dialog().getWindow().getDecorView());
        // The rename dialog opens prefilled with the current folder name.
        assertEquals("Beach", name.getText().toString());
        name.setText("  ");
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a folder name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        // 'Family ' is trimmed before the duplicate check, so it collides with the existing Family
        // folder and the dialog stays open.
        name.setText("Family ");
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("A folder with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());

        name.setText(" Trips ");
        button(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        // Both Beach items move to the new name, the list updates in place, one GroupChangedEvent
        // is posted, and select mode ends.
        assertEquals(2, MediaRepository.getInstance().getImagesInBucket("Trips").size());
        assertEquals(Arrays.asList("Family (1)", "Trips (2)"), rows());
        assertEquals(1, events.group);
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.title_switcher)).getDisplayedChild());
    }

    @Test
    public void deleteAndUnhideAskThenAct() {
        row("Beach (2)").performLongClick();
        idle();
        click(R.id.select_delete);
        assertEquals("Delete the selected items?", message());
        // Cancelling the confirmation keeps all three repository items.
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, MediaRepository.getInstance().getItems().size());
        // The bottom bar's delete asks the same question; confirming removes Beach's entries and
        // their files in the vault.
        click(R.id.bottom_delete);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Family (1)"), rows());
        assertFalse(new File(vault, "a.png").exists());

        row("Family (1)").performLongClick();
        idle();
        // Unhide takes two confirmations: first a dialog about the destination, then one whose
        // message carries the count.
        click(R.id.select_unhide);
        button(AlertDialog.BUTTON_POSITIVE); // where they go
        assertEquals("Unhide 1 pictures?", message());
        button(AlertDialog.BUTTON_POSITIVE);
        // The file returns to its original path under pictures, the last repository item goes, and
        // the empty view shows.
        assertTrue(new File(pictures, "c.png").exists());
        assertTrue(MediaRepository.getInstance().getItems().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void menuItemsDoWhatThePageSays() {
        // Every choice is made twice; the counters show that only the first posts an event, so
        // choosing the current value again posts nothing.
        menu("Sort folders by", "Sort by album");
        menu("Sort folders by", "Sort by album");
        assertEquals(1, SettingsManager.getInstance().getSortType());
        assertEquals(1, events.sort);
        // With the album sort the order flips to Beach before Family.
        assertEquals(Arrays.asList("Beach (2)", "Family (1)"), rows());
        menu("Sort by", "Name");
        menu("Sort by", "Name");
        assertEquals(0, SettingsManager.getInstance().getSortMode());
        assertEquals(2, events.sort);
        // Five display columns set the grid's span count to 5, and List view later sets the same
        // GridLayoutManager to 1.
        menu("Display columns", "5");
        menu("Display columns", "5");
        assertEquals(5, SettingsManager.getInstance().getDisplayColumns());
        assertEquals(1, events.display);
        assertEquals(5, span());
        menu("View as", "List");
        assertEquals(1, events.viewMode);
        assertEquals(1, span());

        // Entries with no second level start an activity directly; a null choice tells menu() to
        // stop after the first pick.
        menu("Slide show", null);
        assertEquals(BasePreviewActivity.class.getName(), opened());
        menu("Security settings", null);
        assertEquals(SecuritySettingActivity.class.getName(), opened());
        menu("Trash", null);
        assertEquals(TrashActivityEx.class.getName(), opened());
        menu("Uninstall protection", null);
        assertEquals(UninstallProtectionActivity.class.getName(), opened());
        menu("Set up photos", null);
        // After confirming, the screen starts a chooser whose wrapped EXTRA_INTENT carries
        // ACTION_ATTACH_DATA.
        button(AlertDialog.BUTTON_POSITIVE);
        Intent chooser = next();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Select from the menu enters select mode with nothing ticked; clicking Beach then gives
        // select_menu something to move or share.
        menu("Select", null);
        assertEquals("0 selected", text(R.id.select_count));
        row("Beach (2)").performClick();
        click(R.id.select_menu);
        choose("Move to");
        assertEquals(MoveToPrivacyAlbumActivity.class.getName(), opened());
        click(R.id.select_menu);
        choose("Share");
        assertEquals(ShareActivity.class.getName(), opened());

        // The View as entry shows its dialog only for some theme_mode values: 1 does, 3 does not.
        AppSettings.getInstance().putInt("theme_mode", 1);
        menu("View as", null);
        assertTrue(dialog().isShowing());
        AppSettings.getInstance().putInt("theme_mode", 3);
        menu("View as", null);
        assertFalse(dialog().isShowing()); // no dialog for other theme modes
    }

    @Test
    public void pullRetrieveTipSecurityTipAndTheLockGate() throws Exception {
        // Added straight to the repository, so only a reload shows it; the pull below is that
        // reload, and the new Zoo row comes first.
        MediaRepository.getInstance().add(new ImageEntity("/v/z.png", "/p/z.png", 5, "Zoo", 50));
        View list = activity.findViewById(R.id.swipe_refresh_layout);
        // y is min(i, 2) * 800: down at 0, moves to 800 and 1600, up at 1600, which is a downward
        // drag of 1600 px at x 10 on the refresh layout.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, Math.min(i, 2) * 800, 0));
        }
        idle();
        assertEquals("Zoo (1)", rows().get(0));
        // After the background scan, the unregistered lost.png in the vault folder makes the
        // retrieve tip appear.
        scanned();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retrieve_tip_layout).getVisibility());
        click(R.id.retrieve_button);
        // Confirming retrieval runs another scan; afterwards the tip is gone and the recovered
        // file is listed under the default Privacy folder.
        button(AlertDialog.BUTTON_POSITIVE);
        scanned();
        assertEquals(View.GONE, activity.findViewById(R.id.retrieve_tip_layout).getVisibility());
        assertTrue(rows().contains("Privacy (1)"));
        row("Privacy (1)").performLongClick(); // the default folder keeps its name
        idle();
        assertFalse(activity.findViewById(R.id.bottom_rename).isEnabled());
        click(R.id.select_back);

        // Closing the tip hides it and counts one close in SettingsManager; performClick works on
        // a gone view, so the click below still reaches the tip's listener.
        click(R.id.close_security_tip);
        assertEquals(View.GONE, activity.findViewById(R.id.set_security_tip_layout).getVisibility());
        assertEquals(1, SettingsManager.getInstance().getSecurityTipCount());
        click(R.id.set_security_tip_layout);
        assertEquals(SecuritySettingActivity.class.getName(), opened());
        click(R.id.add_privacy_view);
        assertEquals(AddPrivacyActivity.class.getName(), opened());
    }

    @Test
    public void fromTheMainScreenThePageAnswersTapsUnlessTheLockIsDue() {
        // Each call builds a fresh MainActivity and vault; the tip stays visible, meaning the
        // close tap was not answered, only when a 4-digit password is set and the lock service is
        // on.
        assertEquals(View.GONE, closeSecurityTipInVaultFromMain()); // no password
        AppSettings.getInstance().setNumber4Password("1234");
        LockSettings.getInstance().setServiceEnabled(false);
        assertEquals(View.GONE, closeSecurityTipInVaultFromMain());
        LockSettings.getInstance().setServiceEnabled(true);
        assertEquals(View.VISIBLE, closeSecurityTipInVaultFromMain());
    }

    /**
     * Opens the vault the way the main screen does, by clicking its vault entry and building
     * VaultActivity from the intent MainActivity started. It then taps close on the security tip
     * and returns the tip's visibility.
     */
    private int closeSecurityTipInVaultFromMain() {
        GalleryConfig.showSecurityTip = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents MainActivity started during setup, so the next one read is the
        // vault's.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.layout_main_vault).performClick();
        // Replaces the field, so click() below acts on this vault instance.
        activity = Robolectric.buildActivity(VaultActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(R.id.close_security_tip);
        return activity.findViewById(R.id.set_security_tip_layout).getVisibility();
    }

    /**
     * Writes a real PNG at vault/name and registers an entity linking it to pictures/name, which
     * is where unhide puts the file back, with the given bucket, folder and value.
     */
    private void hide(String name, int bucket, String folder, long time) throws Exception {
        File file = new File(vault, name);
        picture(file);
        MediaRepository.getInstance().add(new ImageEntity(file.getPath(), new File(pictures, name).getPath(), bucket, folder, time));
    }

    /**
     * A 4x4 ARGB bitmap compressed to PNG gives a small valid image file; try-with-resources
     * closes the stream even if compress throws.
     */
    private static void picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until a task queued now on BackgroundExecutor has run, then drains the main looper so
     * results the screen posted back reach the views.
     */
    private void scanned() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        done.await();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the most recent started intent, so repeated calls walk back
     * through the screens started; it returns null when none is left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String opened() {
        return next().getComponent().getClassName();
    }

    private int span() {
        return ((GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getLayoutManager()).getSpanCount();
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, each cast to TextView, in
     * on-screen order.
     */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * Takes the child at the label's position in rows(), so the label must be among the rows
     * currently shown.
     */
    private View row(String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        return list.getChildAt(rows().indexOf(text));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void button(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText under view, or null when the tree has
     * none.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the screen's overflow button and picks item; choice, when not null, is then picked
     * from the latest dialog that the first pick opened.
     */
    private void menu(String item, String choice) {
        click(R.id.image_main_iv_function_pup);
        choose(item);
        if (choice != null) {
            choose(choice);
        }
    }

    /**
     * Compares title with String.valueOf of each item in the latest dialog's list and clicks the
     * first match by position with a null view. The test fails when nothing matches.
     */
    private static void choose(String title) {
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no " + title);
    }
}
