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

import compat.PermissionCompat;
import listeners.SearchClickListener;
import live.onlyp.hmspdp.R;
import security.KeyStoreHelper;
import strings.StringDecoder;

public class AppStoreFragment extends androidx.fragment.app.r {
    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public View rootView;
    public JSONArray apps = null;
    public Thread loadThread;
    public AlertDialog dialog;
    public ProgressBar progressBar;
    public TextView statusText;
    public RecyclerView recyclerView;

    public final SearchClickListener updateCallback = new SearchClickListener(7, this);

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
    public final void t(Bundle savedInstanceState) {
        super.t(savedInstanceState);
    }

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_appstore, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.appList);
        KeyStoreHelper helper = new KeyStoreHelper(rootView.getContext());
        if (!helper.hasKey()) {
            helper.createKey(StringDecoder.decode(new byte[]{}));
        }
        helper.loadKey(StringDecoder.decode(new byte[]{}));
        SharedPreferences pref = rootView.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String path = pref.getString(StringDecoder.decode(new byte[]{}), null);
        if (path != null) {
            Thread t = new Thread(new ContentLoader(this, path, 0));
            t.start();
        }
        androidx.fragment.app.v_2 act = this.g();
        if (PermissionCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermissions(act, storagePermissions, 1);
        }
        return rootView;
    }
}
