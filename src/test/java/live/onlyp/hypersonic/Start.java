package live.onlyp.hypersonic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import security.AesCipher;
import security.KeyStoreHelper;

/**
 * The app's start command: runs the app in its host, Robolectric, as README's "Start" says. Not a test of its own
 * (surefire runs it only when asked with -Dtest=Start). Options (system properties):
 * screen   an activity class (simple name or full), else the launcher; extras: name=value;... (value i:3, l:3,
 *          b:true, else a string; ${panel} is the stand-in panel's URL)
 * qualifiers  the device's resource qualifiers instead of the TV's (e.g. w480dp-h800dp-port for a phone)
 * panel    start the stand-in panel (stubs/panel) first
 * prefs    a JSON file {"prefs file": {"key": value or {"encrypt": alias, "value": text}}} stored before the start
 * db       a JSON file {"movies": [...], "movie_categories": [...], ...} put into the database before the start
 * steps    what the user does, in order: click:id, longclick:id, type:id=text, key:DPAD_CENTER, back,
 *          item:listId:position[:id of a view in the item], longitem:listId:position[:id], dialog:positive|negative|neutral,
 *          wait:ms
 * It follows the activities the app opens, and after each step prints the screen's texts, its dialogs and toasts,
 * and leaves a PNG of the window in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String PACKAGE = "live.onlyp.hypersonic.";
    private Process panel;
    private String panelUrl = "";
    private Activity current;
    private int shot;
    private volatile String ended;

    @Test
    public void start() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                ended = "the app ended itself: System.exit(" + status + ")";
                throw new SecurityException(ended);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> System.out.println("crash in thread " + thread.getName() + ": " + error));
        try {
            run();
        } finally {
            System.setSecurityManager(previous);
            if (panel != null) {
                panel.destroy();
            }
        }
    }

    private void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        if (Boolean.getBoolean("panel")) {
            panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            panelUrl = new BufferedReader(new InputStreamReader(panel.getInputStream())).readLine();
            System.out.println("stand-in panel at " + panelUrl + " (user ana, password s3nha)");
        }
        if (System.getProperty("prefs") != null) {
            storePrefs(app, read(System.getProperty("prefs")));
        }
        if (System.getProperty("db") != null) {
            fillDatabase(app, read(System.getProperty("db")));
        }
        String screen = System.getProperty("screen", "LoadingActivity");
        Intent intent = new Intent(app, Class.forName(screen.contains(".") ? screen : PACKAGE + screen));
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.contains("=")) {
                String name = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1).replace("${panel}", panelUrl);
                if (value.startsWith("i:")) {
                    intent.putExtra(name, Integer.parseInt(value.substring(2)));
                } else if (value.startsWith("l:")) {
                    intent.putExtra(name, Long.parseLong(value.substring(2)));
                } else if (value.startsWith("b:")) {
                    intent.putExtra(name, Boolean.parseBoolean(value.substring(2)));
                } else {
                    intent.putExtra(name, value);
                }
            }
        }
        open(intent);
        settle(1500);
        report("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isEmpty() && ended == null) {
                System.out.println("> " + step);
                try {
                    perform(step.trim());
                } catch (RuntimeException e) {
                    System.out.println("step failed: " + e);
                }
                settle(step.startsWith("wait:") ? Long.parseLong(step.substring(5)) : 1500);
                report(step);
            }
        }
    }

    private static JsonObject read(String file) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Settings as the app stores them at setup and login; encrypted ones with the app's own key and cipher. */
    private void storePrefs(Context app, JsonObject files) {
        for (Map.Entry<String, JsonElement> file : files.entrySet()) {
            SharedPreferences.Editor editor = app.getSharedPreferences(file.getKey(), Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, JsonElement> entry : file.getValue().getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonObject()) {
                    String alias = value.getAsJsonObject().get("encrypt").getAsString();
                    KeyStoreHelper keyStore = new KeyStoreHelper(app);
                    SecretKey key = keyStore.getKey(alias);
                    if (key == null) {
                        key = keyStore.createKey(alias);
                    }
                    String text = value.getAsJsonObject().get("value").getAsString().replace("${panel}", panelUrl);
                    editor.putString(entry.getKey(), new AesCipher().encrypt(text, key));
                } else if (value.getAsJsonPrimitive().isBoolean()) {
                    editor.putBoolean(entry.getKey(), value.getAsBoolean());
                } else if (value.getAsJsonPrimitive().isNumber()) {
                    editor.putInt(entry.getKey(), value.getAsInt());
                } else {
                    editor.putString(entry.getKey(), value.getAsString().replace("${panel}", panelUrl));
                }
            }
            editor.commit();
        }
    }

    /** Rows for the database, through the app's DAOs: each key names a DAO of AppDatabase without "Dao". */
    private void fillDatabase(Context app, JsonObject tables) throws Exception {
        AppDatabase db = DatabaseClient.getInstance(app).getAppDatabase();
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
            Object dao = AppDatabase.class.getMethod(table.getKey() + "Dao").invoke(db);
            for (Method insert : dao.getClass().getMethods()) {
                if (insert.getName().equals("insert") && insert.getParameterCount() == 1) {
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        insert.invoke(dao, gson.fromJson(row, insert.getParameterTypes()[0]));
                    }
                    break;
                }
            }
        }
    }

    private void open(Intent intent) {
        System.out.println("opens " + intent.getComponent().getShortClassName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            current = controller.get();
            controller.setup();
        } catch (Exception e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println(ended != null ? ended : "crash: " + cause);
        }
    }

    /** Lets the app's threads and the main looper run, following any activity the app starts. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith(PACKAGE)) {
                open(next);
            } else if (next != null) {
                System.out.println("asks Android to " + next.getAction() + " " + next.getData());
            }
        } while (System.currentTimeMillis() < end && ended == null);
    }

    private View find(String id) {
        int res = current.getResources().getIdentifier(id, "id", "live.onlyp.hypersonic");
        if (res == 0) {
            res = current.getResources().getIdentifier(id, "id", "android");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(res) : null;
        return view != null ? view : current.findViewById(res);
    }

    private void perform(String step) {
        String[] part = step.split(":", 3);
        switch (part[0]) {
            case "click":
                find(part[1]).performClick();
                break;
            case "longclick":
                find(part[1]).performLongClick();
                break;
            case "type":
                ((EditText) find(part[1].substring(0, part[1].indexOf('=')))).setText(part[1].substring(part[1].indexOf('=') + 1));
                break;
            case "key":
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + part[1]);
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "back":
                current.onBackPressed();
                break;
            case "item":
            case "longitem":
                RecyclerView list = (RecyclerView) find(part[1]);
                String[] at = part[2].split(":");
                View item = list.findViewHolderForAdapterPosition(Integer.parseInt(at[0])).itemView;
                if (at.length > 1) {
                    item = item.findViewById(current.getResources().getIdentifier(at[1], "id", "live.onlyp.hypersonic"));
                }
                if (part[0].equals("item")) {
                    item.performClick();
                } else {
                    item.performLongClick();
                }
                break;
            case "dialog":
                int button = part[1].equals("positive") ? Dialog.BUTTON_POSITIVE : part[1].equals("negative") ? Dialog.BUTTON_NEGATIVE : Dialog.BUTTON_NEUTRAL;
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void report(String step) throws Exception {
        if (current == null) {
            return;
        }
        System.out.println("== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        texts(current.getWindow().getDecorView(), texts);
        System.out.println("texts: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("dialog: " + dialogTexts);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = current.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            File file = new File("target/screens/" + (shot++) + "-" + current.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window: " + file);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
