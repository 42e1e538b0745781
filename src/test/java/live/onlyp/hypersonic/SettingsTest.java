package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import progress.ProgressUpdate;
import security.AesCipher;
import security.KeyStoreHelper;

/**
 * Settings (issue 8): the menu and each of its screens, used as a user does. The settings that the code hides
 * (preference file and keys decode to "") are read and written here under "", where the screens look for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsTest {
    private Application app;
    private AppDatabase db;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = DatabaseClient.getInstance(app).getAppDatabase();
        db.clearAllTables();
        // The VPN state outlives a single activity; it is reset so a state left by an earlier test
        // does not show on the network screen.
        OpenVPNService.setState(app, "");
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // This runs only the tasks due within 100 ms of looper time, rather than everything ever
        // posted.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms of real sleep (about 5 s). Each round also moves the looper
        // 1 s ahead, for work posted with a delay.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // This gives a plain assertion failure when the condition never comes true.
        assertTrue(done.getAsBoolean());
    }

    private Fragment menu(int position) {
        RecyclerView list = activity.findViewById(R.id.settings_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // Menu rows open their screen in the side container of the TV layout. Positions: 0
        // account, 1 app store, 2 player, 3 network, 4 lock password, 5 to 7 channel, movie and
        // series locks.
        return detail();
    }

    private Fragment detail() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.setting_detail_container);
    }

    /** Types into the password field of the dialog on screen and presses OK. */
    private void answer(int field, String text) {
        // This acts on the dialog shown last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private View row(int list, int position) {
        RecyclerView view = activity.findViewById(list);
        idle();
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> profileLog() {
        List<String> lines = new ArrayList<>();
        // Connection logs the profile lines under this tag; each test clears the log first, so
        // only one connection's lines are compared.
        ShadowLog.getLogsForTag("OpenVPN").forEach(item -> lines.add(item.msg));
        return lines;
    }

    @Test
    public void accountInformationIsShownFirst() {
        open();
        assertTrue(detail() instanceof AccountInfoFragment);
        RecyclerView list = activity.findViewById(R.id.settings_list);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Rede", ((TextView) row(R.id.settings_list, 3).findViewById(R.id.settingName)).getText());
        // the version comes from a hidden native value; user and expiry date stay empty too: their key's alias is
        // hidden, and the key store makes no key under an empty alias
        assertEquals("", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        assertTrue(activity.findViewById(R.id.logoutButton).isShown());
    }

    @Test
    public void logOutWipesTheDatabaseAndTheSettingsAndStartsOver() {
        MovieCategory category = new MovieCategory();
        category.setCategoryId(10);
        category.setName("Filmes");
        db.movieCategoryDao().insert(category);
        // This puts a value in the settings so the wipe has something to remove.
        app.getSharedPreferences("", 0).edit().putString("", "setting").commit();
        open();
        activity.findViewById(R.id.logoutButton).performClick();
        idle();
        assertTrue(db.movieCategoryDao().getAll().isEmpty());
        // The whole preference file is emptied, not just the login.
        assertTrue(app.getSharedPreferences("", 0).getAll().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appStoreListsTheAppsOfTheConfiguredListAndATapStartsTheDownload() throws Exception {
        // This class has no panel of its own, so this test starts one and ends it in finally, even
        // when an assertion fails.
        Process panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            String url = new BufferedReader(new InputStreamReader(panel.getInputStream())).readLine();
            // The store's list setting points at the panel's apps.json.
            app.getSharedPreferences("", 0).edit().putString("", url + "apps.json").commit();
            open();
            AppStoreFragment store = (AppStoreFragment) menu(1);
            waitFor(() -> store.recyclerView.getAdapter() != null);
            assertEquals(2, store.recyclerView.getAdapter().getItemCount());
            View first = row(R.id.appList, 0);
            assertEquals("Relógio", ((TextView) first.findViewById(R.id.appName)).getText());
            assertEquals("Um relógio de tela cheia para a TV.", ((TextView) first.findViewById(R.id.appDescription)).getText());
            assertEquals("Rádio", ((TextView) row(R.id.appList, 1).findViewById(R.id.appName)).getText());
            first.performClick();
            // The join is bounded, so a download thread that never ends cannot hang the test.
            store.loadThread.join(10000);
            idle();
            // the download's request method is hidden: the connection refuses "", so no download dialog opens
            assertNull(store.dialog);
        } finally {
            panel.destroy();
        }
    }

    @Test
    public void cancellingTheDownloadStopsItsThreadAndClosesTheDialog() throws Exception {
        open();
        AppStoreFragment store = (AppStoreFragment) menu(1);
        // the download thread, as the download loop runs it: until it is interrupted
        store.loadThread = new Thread(() -> {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException stopped) {
                // cancelled
            }
        });
        // The download thread is replaced by one that sleeps until interrupted, so only the cancel
        // can end it.
        store.loadThread.start();
        new DownloadDialogRunnable(28, store).run();
        // 150 of 300 gives 50 on the progress bar.
        new ProgressUpdate(store, 150, 300, 2).run();
        assertTrue(store.dialog.isShowing());
        assertEquals(50, store.progressBar.getProgress());
        // Cancelling must interrupt the thread and dismiss the dialog.
        store.dialog.cancel();
        idle();
        store.loadThread.join(10000);
        assertFalse(store.loadThread.isAlive());
        assertFalse(store.dialog.isShowing());
    }

    @Test
    public void playerSwitchesAreMutuallyExclusiveAndStoredWhereThePlayersReadThem() {
        open();
        menu(2);
        SwitchMaterial liteMode = activity.findViewById(R.id.litemode_switch);
        SwitchMaterial external = activity.findViewById(R.id.external_player_switch);
        SwitchMaterial internal = activity.findViewById(R.id.use_exo_switch);
        SharedPreferences prefs = app.getSharedPreferences("", 0);
        assertFalse(external.isChecked());
        assertTrue(internal.isChecked());
        // Lite mode is written to the preferences on the tap.
        liteMode.performClick();
        assertTrue(prefs.getBoolean("", false));
        // The external and internal player switches are exclusive: checking one unchecks the
        // other.
        external.performClick();
        assertTrue(external.isChecked());
        assertFalse(internal.isChecked());
        assertTrue(prefs.getBoolean("", false));
        internal.performClick();
        assertFalse(external.isChecked());
        assertTrue(internal.isChecked());
        assertFalse(prefs.getBoolean("", true));
    }

    @Test
    public void vpnConnectsWithTheChosenProfileAndReconnectsWhenASwitchChanges() throws Exception {
        // A fresh key under the app's alias. Every VPN value below is encrypted with it, so the
        // screen can read them back.
        KeyStoreHelper keyStore = new KeyStoreHelper(app);
        SecretKey key = keyStore.createKey("IPTVHypersonic");
        AesCipher cipher = new AesCipher();
        SharedPreferences prefs = app.getSharedPreferences("IPTVHypersonicData", 0);
        // The profile names appear in the remote host of the logged profile lines.
        prefs.edit().putString("ovpnFile1", cipher.encrypt("principal", key))
                .putString("ovpnFile2", cipher.encrypt("alternativo", key))
                .putString("vpnUsername", cipher.encrypt("ana", key))
                .putString("vpnPassword", cipher.encrypt("s3nha", key)).commit();
        open();
        menu(3);
        TextView status = activity.findViewById(R.id.vpn_status);
        TextView button = activity.findViewById(R.id.vpnActionButton);
        assertEquals("Desconectada", status.getText());
        assertEquals("Configurações de Rede P2P/PDN/PPN", ((TextView) activity.findViewById(R.id.networkSettingsLabel)).getText());
        // the first tap asks Android for the VPN permission; once the user allows it, a tap connects
        button.performClick();
        // The first tap only starts Android's permission activity, and the status stays
        // disconnected.
        idle();
        assertEquals("Desconectada", status.getText());
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        // With a null prepare result, Android reports the permission as already granted, so the
        // next tap connects.
        ShadowVpnService.setPrepareResult(null);
        ShadowLog.clear();
        button.performClick();
        idle();
        assertEquals("Conectada", status.getText());
        assertEquals("Desconectar", button.getText());
        // The default profile is UDP on port 1194.
        assertEquals(List.of("proto udp", "remote vpn-principal.invalid 1194"), profileLog());
        button.performClick();
        idle();
        assertEquals("Desconectada", status.getText());
        assertEquals("Conectar", button.getText());

        ShadowLog.clear();
        // Changing the switch reconnects over TCP on port 443. The reconnect is asynchronous, so
        // it is waited for.
        activity.findViewById(R.id.use_tcp_vpn).performClick();
        waitFor(() -> "Conectada".contentEquals(status.getText()));
        assertEquals(List.of("proto tcp", "remote vpn-principal.invalid 443"), profileLog());
        ShadowLog.clear();
        // The alternative profile is used, and the choice is stored.
        activity.findViewById(R.id.use_alternative_vpn).performClick();
        waitFor(() -> !profileLog().isEmpty());
        assertEquals(List.of("proto tcp", "remote vpn-alternativo.invalid 443"), profileLog());
        assertTrue(prefs.getBoolean("useAlternativeVPN", false));
        ShadowLog.clear();
        activity.findViewById(R.id.autostart_vpn).performClick();
        idle();
        assertTrue(prefs.getBoolean("autostartVPN", false));
        // After the autostart switch, the alternative profile over TCP is still in use and the
        // status stays connected.
        assertEquals(List.of("proto tcp", "remote vpn-alternativo.invalid 443"), profileLog());
        assertEquals("Conectada", status.getText());

        SwitchMaterial p2pLive = activity.findViewById(R.id.use_p2p_live);
        SwitchMaterial pdnLive = activity.findViewById(R.id.use_pdn_live);
        assertTrue(p2pLive.isChecked());
        // P2P and PDN are exclusive per mode: turning P2P live off turns PDN live on.
        p2pLive.performClick();
        assertTrue(pdnLive.isChecked());
        // "P2P off" is stored under its key, which is hidden
        assertTrue(prefs.getBoolean("", false));
        SwitchMaterial p2pOnDemand = activity.findViewById(R.id.use_p2p_ondemand);
        // The same holds on demand: checking PDN unchecks P2P.
        activity.findViewById(R.id.use_pdn_ondemand).performClick();
        assertFalse(p2pOnDemand.isChecked());
    }

    @Test
    public void theLockPasswordChangesOnlyAfterTheCurrentOneIsGiven() {
        open();
        menu(4);
        // A wrong current password opens no second dialog, so one dialog has been shown in all.
        answer(R.id.unlockPassword, "1111");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        menu(4);
        // The default lock password from the resources is accepted and opens the new-password
        // dialog (three dialogs by now).
        answer(R.id.unlockPassword, activity.getString(R.string.lock_password));
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // The new password is stored as typed, under lockpassword.
        answer(R.id.newPassword, "4321");
        assertEquals("4321", app.getSharedPreferences("IPTVHypersonicData", 0).getString("lockpassword", null));
        assertEquals("Senha alterada com sucesso!", ShadowToast.getTextOfLatestToast());
        menu(4);
        // The old default is now refused, so only its own dialog is added (four in all).
        answer(R.id.unlockPassword, activity.getString(R.string.lock_password));
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        menu(4);
        // The new password is accepted and opens the new-password dialog again (six in all).
        answer(R.id.unlockPassword, "4321");
        assertEquals(6, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.newPassword).isShown());
    }

    @Test
    public void categoriesAreLockedAndUnlockedBehindThePassword() {
        ChannelCategory channels = new ChannelCategory();
        channels.setCategoryId(1);
        channels.setName("Notícias");
        db.channelCategoryDao().insert(channels);
        MovieCategory movies = new MovieCategory();
        movies.setCategoryId(10);
        movies.setName("Ação");
        db.movieCategoryDao().insert(movies);
        SeriesCategory series = new SeriesCategory();
        series.setCategoryId(20);
        series.setName("Drama");
        db.seriesCategoryDao().insert(series);
        open();

        menu(5);
        // A wrong password leaves the account screen in place.
        answer(R.id.unlockPassword, "9999");
        assertTrue(detail() instanceof AccountInfoFragment);
        menu(5);
        answer(R.id.unlockPassword, "0000");
        assertTrue(detail() instanceof ChannelLocksFragment);
        View row = row(R.id.categoriesLockRecyclerView, 0);
        assertEquals("Notícias", ((TextView) row.findViewById(R.id.categoryName)).getText());
        // The switch locks the category.
        row.findViewById(R.id.categoryLockSwitch).performClick();
        assertEquals(1, db.lockedChannelCategoryDao().getAll().size());
        // A tap on the row toggles the lock too: first it unlocks, then it locks again.
        row.performClick();
        assertTrue(db.lockedChannelCategoryDao().getAll().isEmpty());
        row.performClick();
        assertEquals(1, db.lockedChannelCategoryDao().getAll().get(0).getCategoryId());

        menu(6);
        answer(R.id.unlockPassword, "0000");
        assertTrue(detail() instanceof MovieLocksFragment);
        SharedPreferences prefs = app.getSharedPreferences("IPTVHypersonicData", 0);
        // Row 0 of the movie locks is the catalogue switch, not a category.
        View catalogue = row(R.id.categoriesLockRecyclerView, 0);
        catalogue.findViewById(R.id.categoryLockSwitch).performClick();
        assertTrue(prefs.getBoolean("moviesCatalogDisabled", false));
        // A new activity is built so the categories are read again with the setting applied.
        List<?> shown = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get().categories;
        assertTrue(shown.stream().noneMatch(item -> "Novidades".equals(((MovieCategory) item).getName())));
        catalogue.findViewById(R.id.categoryLockSwitch).performClick();
        shown = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get().categories;
        assertTrue(shown.stream().anyMatch(item -> "Novidades".equals(((MovieCategory) item).getName())));
        // The stored movie categories start at row 1.
        View action = row(R.id.categoriesLockRecyclerView, 1);
        assertEquals("Ação", ((TextView) action.findViewById(R.id.categoryName)).getText());
        action.performClick();
        assertEquals(10, db.lockedMovieCategoryDao().getAll().get(0).getCategoryId());
        // The lock also shows in the category list read with its lock status.
        assertTrue(db.movieCategoryDao().getAllWithLockStatus().get(0).isLocked());

        menu(7);
        answer(R.id.unlockPassword, "0000");
        assertTrue(detail() instanceof SeriesLocksFragment);
        View drama = row(R.id.categoriesLockRecyclerView, 0);
        // The series switch toggles: one tap stores the lock, and the next removes it.
        drama.findViewById(R.id.categoryLockSwitch).performClick();
        assertEquals(20, db.lockedSeriesCategoryDao().getAll().get(0).getCategoryId());
        drama.findViewById(R.id.categoryLockSwitch).performClick();
        assertTrue(db.lockedSeriesCategoryDao().getAll().isEmpty());
    }
}
