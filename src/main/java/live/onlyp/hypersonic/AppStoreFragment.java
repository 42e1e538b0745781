/*
 * Shows an app list whose entries come from a JSON array fetched in the background. When the view
 * is created it makes sure a keystore key exists, reads a saved location from private preferences
 * and, if one is stored, starts a ContentLoader in mode 0 that fills apps and posts the resulting
 * adapter back to the UI thread. The public fields are shared with ContentLoader and
 * CancelHandler, which read rootView, apps and loadThread directly. Storage permission is
 * requested when write access is missing.
 */
package live.onlyp.hypersonic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

import listeners.ScreenClickListener;
import live.onlyp.hmspdp.R;
import security.KeyStoreHelper;
import strings.StringDecoder;

public class AppStoreFragment extends Fragment {
    /**
     * Both permissions are requested together under request code 1 whenever write access is not
     * granted.
     */
    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public View rootView;
    /**
     * Stays null until a mode 0 ContentLoader assigns it, and stays null if that fetch fails.
     */
    public JSONArray apps = null;
    public Thread loadThread;
    public AlertDialog dialog;
    public ProgressBar progressBar;
    public TextView statusText;
    public RecyclerView recyclerView;

    public final ScreenClickListener updateCallback = new ScreenClickListener(7, this);

    /**
     * Reads the whole response one char at a time as UTF-8 and parses it as a top-level JSON
     * array, so an object body or malformed text throws JSONException; try-with-resources closes
     * the stream on every path.
     */
    public static JSONArray fetchJson(String string) throws IOException, JSONException {
        try(InputStream in = new URL(string).openStream()) {
            Reader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            int i;
            while ((i = reader.read()) != -1) {
                builder.append((char) i);
            }
            String json = builder.toString();
            return new JSONArray(json);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appstore, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.appList);
        KeyStoreHelper helper = new KeyStoreHelper(rootView.getContext());
        // The key is created only when none exists, so later views reuse it.
        if (!helper.hasKey()) {
            helper.createKey(StringDecoder.decode(new byte[]{}));
        }
        helper.getKey(StringDecoder.decode(new byte[]{}));
        SharedPreferences pref = rootView.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String path = pref.getString(StringDecoder.decode(new byte[]{}), null);
        // With nothing saved under that preference key no load starts and the list stays empty.
        if (path != null) {
            Thread t = new Thread(new ContentLoader(this, path, 0));
            t.start();
        }
        FragmentActivity act = this.getActivity();
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, storagePermissions, 1);
        }
        return rootView;
    }
}
