package live.onlyp.hypersonic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import security.AesCipher;
import security.KeyStoreHelper;

/**
 * The app's start command: runs the app in its host, Robolectric, as README's "Start" says. Not a test of its own
 * (surefire runs it only when asked with -Dtest=Start). Options (system properties):
 * screen   an activity class (simple name or full), else the launcher; extras: name=value;... (value i:3, l:3,
 *          b:true, else a string; ${panel} is the stand-in panel's URL)
 * panel    start the stand-in panel (stubs/panel) first; the requests it serves are printed after each step
 * qualifiers  the device's screen, as Robolectric's qualifiers (default w960dp-h540dp-land-mdpi, a TV)
 * prefs    a JSON file {"prefs file": {"key": value or {"encrypt": alias, "value": text}}} stored before the start
 * db       a JSON file {"movies": [...], "movie_categories": [...], ...} put into the database before the start
 * call     methods to call instead of onCreate (comma-separated), for each screen opened that has them: the screen
 *          begins behind the checks that its onCreate makes first: its superclass's onCreate runs, then these methods
 *          (arguments: empty values)
 * sync     the launcher runs the catalogue sync behind its checks, with this target (1 MainActivity, 2 Recommendations,
 *          0 none), from the settings in prefs; before the screen when one is given
 * steps    what the user does, in order: click:id (or a content description), longclick:id, type:id=text,
 *          key:DPAD_CENTER, back, item:listId:position[:id of a view in the item] (a RecyclerView, or a platform
 *          grid), longitem:listId:position[:id], dialog:positive|negative|neutral, wait:ms,
 *          answer:Callback:kind=file.json (the JSON file as a server's answer to new Callback(kind, screen), the
 *          screen being the fragment shown last, if any),
 *          allowvpn (the user allows the app's VPN when Android asks: VpnService.prepare answers null from then on),
 *          time:ms (the app's clock moves on: its delayed tasks run), network (the device's network comes up),
 *          run:class:kind[:payload class=json file] (an answer of a server whose address is hidden, handed on),
 *          focus:listId:position (D-pad focus on a row), longkey:DPAD_CENTER (held 2 s),
 *          reply:Listener=file.json (a server's JSON answer to new Listener(screen)),
 *          sync:target (the sync behind the launcher's checks, on the launcher shown)
 * log      a log tag: the app's log lines with that tag are printed after each step
 * It follows the activities the app opens, and after each step prints the screen's texts, its dialogs and toasts,
 * and leaves a PNG of the window in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String PACKAGE = "live.onlyp.hypersonic.";
    private static final File PANEL_LOG = new File("target/panel.log");
    private int panelLines;
    private Process panel;
    private String panelUrl = "";
    private Activity current;
    private final Deque<Activity> below = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final String call = System.getProperty("call");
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
            panel = new ProcessBuilder("python3", "stubs/panel/panel.py").redirectError(PANEL_LOG).start();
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
        String sync = System.getProperty("sync");
        boolean launcher = intent.getComponent().getClassName().equals(LoadingActivity.class.getName());
        if (sync != null) {
            open(launcher ? intent : new Intent(app, LoadingActivity.class));
            Activity loading = current;
            perform("sync:" + sync);
            report("sync:" + sync);
            for (int i = 0; i < 1200 && !loading.isFinishing() && ended == null; i++) {
                if (launcher) {
                    settle(100);
                } else {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
            }
            AppDatabase db = DatabaseClient.getInstance(app).getAppDatabase();
            System.out.println("database: " + db.channelDao().countTotal() + " channels, " + db.epgProgramDao().getAll().size() + " programmes, "
                    + db.movieDao().getAll().size() + " movies, " + db.seriesDao().getAll().size() + " series");
            while (!launcher && shadowOf(loading).getNextStartedActivity() != null) {
                // what the launcher opened gives way to the screen asked for
            }
        }
        if (sync == null || !launcher) {
            open(intent);
        }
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
            if (current != null && !current.isFinishing()) {
                below.push(current);
                controllers.get(current).pause().stop();
            }
            current = controller.get();
            controllers.put(current, controller);
            if (call != null && Arrays.stream(current.getClass().getMethods()).anyMatch(m -> m.getName().equals(call.split(",")[0].trim()))) {
                createBehindChecks(controller, call);
            } else {
                controller.setup();
            }
        } catch (Throwable e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println(ended != null ? ended : "crash: " + cause);
        }
    }

    /**
     * Creates the activity without its own onCreate (whose first steps are the checks that the hidden values make
     * refuse): its superclass's onCreate, then the named methods of the activity, each with empty arguments (0,
     * false, a new instance, else null), then the rest of the start as setup() does it.
     */
    public static void createBehindChecks(ActivityController<? extends Activity> controller, String methods) throws Throwable {
        Activity activity = controller.get();
        Class<?> screen = activity.getClass();
        MethodHandles.privateLookupIn(screen, MethodHandles.lookup())
                .findSpecial(screen.getSuperclass(), "onCreate", MethodType.methodType(void.class, Bundle.class), screen)
                .invoke(activity, (Bundle) null);
        for (String name : methods.split(",")) {
            for (Method method : screen.getMethods()) {
                if (method.getName().equals(name.trim())) {
                    Object[] args = new Object[method.getParameterCount()];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> type = method.getParameterTypes()[i];
                        try {
                            args[i] = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : type.getConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            args[i] = null;
                        }
                    }
                    method.invoke(activity, args);
                    break;
                }
            }
        }
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityPostCreated",
                ReflectionHelpers.ClassParameter.from(Bundle.class, null));
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /**
     * Lets the app's threads and the main looper run, its clock with them, following any activity the app starts and,
     * when the screen finishes, going back to the one below.
     */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(100);
            try {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            } catch (SecurityException e) {
                if (ended == null) {
                    throw e;
                }
                System.out.println(ended);
                break;
            } catch (RuntimeException e) {
                // the app crashed on its main thread: that ends it, as on a device
                ended = "crash: " + e;
                System.out.println(ended);
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith(PACKAGE)) {
                open(next);
            } else if (next != null) {
                System.out.println("asks Android to " + next.getAction() + " " + next.getData());
            } else if (current.isFinishing() && !below.isEmpty()) {
                current = below.pop();
                System.out.println("back to " + current.getClass().getSimpleName());
                controllers.get(current).restart().resume();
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
        if (res == 0) {
            // a view without an id, by its content description
            ArrayList<View> described = new ArrayList<>();
            current.getWindow().getDecorView().findViewsWithText(described, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return described.isEmpty() ? null : described.get(0);
        }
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
                if (part[0].equals("item") && find(part[1]) instanceof AdapterView) {
                    // a grid or list of the platform's own: its item at that position
                    AdapterView<?> grid = (AdapterView<?>) find(part[1]);
                    int position = Integer.parseInt(part[2]);
                    grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, grid.getItemIdAtPosition(position));
                    break;
                }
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
                Dialog dialog = ShadowDialog.getLatestDialog();
                (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(button)
                        : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
                break;
            case "sync":
                sync((LoadingActivity) current, Integer.parseInt(part[1]));
                break;
            case "wait":
                break;
            case "answer":
                answer(part[1], part[2].substring(0, part[2].indexOf('=')), part[2].substring(part[2].indexOf('=') + 1));
                break;
            case "allowvpn":
                ShadowVpnService.setPrepareResult(null);
                break;
            case "time":
                ShadowLooper.idleMainLooper(Long.parseLong(part[1]), TimeUnit.MILLISECONDS);
                break;
            case "network":
                ConnectivityManager connectivity = (ConnectivityManager) current.getSystemService(Context.CONNECTIVITY_SERVICE);
                for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                    callback.onAvailable(connectivity.getActiveNetwork());
                }
                break;
            case "run":
                handOn(part[1], part[2]);
                break;
            case "focus":
                // as a D-pad does, it leaves touch mode
                ((RecyclerView) find(part[1])).findViewHolderForAdapterPosition(Integer.parseInt(part[2])).itemView.requestFocusFromTouch();
                break;
            case "longkey":
                int held = KeyEvent.keyCodeFromString("KEYCODE_" + part[1]);
                current.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, held, 0));
                current.dispatchKeyEvent(new KeyEvent(0, 2000, KeyEvent.ACTION_UP, held, 0));
                break;
            case "reply":
                reply(part[1].substring(0, part[1].indexOf('=')), part[1].substring(part[1].indexOf('=') + 1));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Hands a JSON file to the screen's OkHttp callback as the answer of a server that cannot be reached here. */
    private void answer(String callback, String kind, String file) {
        try {
            Request request = new Request.Builder().url("http://127.0.0.1/").build();
            String body = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            Class<?> type = Class.forName(callback.contains(".") ? callback : PACKAGE + callback);
            Object screen = current;
            if (current instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                    if (fragment.getView() != null && fragment.getView().isShown()) {
                        screen = fragment;
                    }
                }
            }
            ((Callback) type.getConstructor(int.class, Object.class).newInstance(Integer.parseInt(kind), screen)).onResponse(null,
                    new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), body)).build());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands a JSON file to a Volley listener of the screen as the answer of a server that cannot be reached here. */
    @SuppressWarnings("unchecked")
    private void reply(String listener, String file) {
        try {
            Class<?> type = Class.forName(listener.contains(".") ? listener : PACKAGE + listener);
            Object target = type.getConstructors()[0].newInstance(current);
            ((com.android.volley.Response.Listener<org.json.JSONObject>) target).onResponse(new org.json.JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the app's runnable class with the screen, the kind and the payload read from a JSON file (as the code
     * that got a server's answer would), taking the constructor whose parameters they fit, in any order.
     */
    private void handOn(String runnable, String rest) {
        String[] kindAndPayload = rest.split(":", 2);
        List<Object> args = new ArrayList<>(Arrays.asList(current, Integer.parseInt(kindAndPayload[0])));
        try {
            if (kindAndPayload.length > 1) {
                String[] payload = kindAndPayload[1].split("=", 2);
                args.add(new Gson().fromJson(new String(Files.readAllBytes(Paths.get(payload[1])), StandardCharsets.UTF_8), Class.forName(payload[0])));
            }
            for (Constructor<?> constructor : Class.forName(runnable).getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] values = new Object[types.length];
                List<Object> left = new ArrayList<>(args);
                for (int i = 0; i < types.length; i++) {
                    for (Object arg : left) {
                        if (types[i] == int.class ? arg instanceof Integer : types[i].isInstance(arg)) {
                            values[i] = arg;
                            left.remove(arg);
                            break;
                        }
                    }
                }
                if (left.isEmpty() && !Arrays.asList(values).contains(null)) {
                    ((Runnable) constructor.newInstance(values)).run();
                    return;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("no constructor of " + runnable + " takes " + args);
    }

    /**
     * The catalogue sync behind the launcher's checks (their values, the login key and the licence server are hidden):
     * what the setup and licence answers do once they hold, from the settings they stored (the server URL under the
     * setup answer's key "", user, password and DNS encrypted with the alias IPTVHypersonic, the lite-mode flags).
     */
    private void sync(LoadingActivity loading, int target) {
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null) {
            notice.dismiss();
        }
        SharedPreferences prefs = loading.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        SecretKey key = new KeyStoreHelper(loading).getKey("IPTVHypersonic");
        AesCipher aes = new AesCipher();
        loading.username = aes.decrypt(prefs.getString("username", null), key);
        loading.password = aes.decrypt(prefs.getString("password", null), key);
        loading.contentLoaded = prefs.getBoolean("resellerEnableLiteMode", false) || prefs.getBoolean("liteModeForcedForClient", false);
        new LoadingStatusUpdater(loading, 12).run();
        loading.initAlraVo();
        loading.createXtreamApi(aes.decrypt(prefs.getString("", null), key), loading.getPackageName(), new DnsSetting(
                aes.decrypt(prefs.getString("dnsQuery", null), key), aes.decrypt(prefs.getString("dnsPrimary", null), key), aes.decrypt(prefs.getString("dnsSecondary", null), key)));
        boolean hasDatabase = DatabaseClient.getInstance(loading).getAppDatabase().channelDao().countTotal() > 0;
        loading.launchContent(target, hasDatabase && loading.getIntent().getIntExtra("force_loading", 0) == 0);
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
        if (System.getProperty("log") != null) {
            ShadowLog.getLogsForTag(System.getProperty("log")).forEach(item -> System.out.println("log: " + item.msg));
            ShadowLog.clear();
        }
        if (panel != null) {
            List<String> served = Files.readAllLines(PANEL_LOG.toPath());
            for (String line : served.subList(panelLines, served.size())) {
                System.out.println("panel: " + line);
            }
            panelLines = served.size();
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
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            out.add("web page " + (page != null ? page.baseUrl : "none") + ", last call " + shadowOf((WebView) view).getLastLoadedUrl());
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
