/*
 * Runs the loading screen, which plays an intro clip while the app checks its own integrity, asks
 * for storage and VPN permissions, and then hands work to background threads. onCreate binds the
 * views and builds an ExoPlayer for the clip. It then either shows a VPN explanation dialog and
 * stops, or goes straight on to verifyServiceAndStart. That method hashes annotations of
 * XtreamService methods, ends the process on any mismatch, and otherwise starts a
 * ServerRequestTask thread. Views, credentials, the Xtream client and the content lists are public
 * fields, so objects handed this activity can reach them.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.tracking.TrackerZone;
import com.alravo.core.utils.LogLevel;
import com.alravo.sdk.AlraVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apidata.SeriesJson;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

import listeners.ScreenClickListener;

import org.json.JSONObject;

import strings.StringDecoder;

public class LoadingActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public static int initState;

    public ImageView errorImage;
    public ProgressBar loadingIndicator;
    /**
     * Read by createXtreamApi and fetchServerConfig; nothing in this class assigns them, so they
     * must be set before either runs.
     */
    public String password;
    public ExoPlayer player;
    public TextView messageText;
    /**
     * Taken from a boolean resource in onCreate; when true, onCreate needs VPN consent before it
     * goes on.
     */
    public boolean ppnEnabled;
    public boolean contentLoaded;
    public PlayerView playerView;
    public Thread workerThread;

    public String username;

    public Button tryAgainButton;

    /**
     * Each raw API list is paired with an ArrayList buffer of database rows, for live channels,
     * EPG programmes, movies and series.
     */
    public List<ChannelAPI> liveStreams;
    public ArrayList<Channel> liveStreamsBuffer;
    public List<EpgAPIEntry> epgProgrammes;
    public ArrayList<EpgProgram> epgProgrammesBuffer;
    public List<MovieAPI> movieStreams;
    public ArrayList<Movie> movieStreamsBuffer;
    public List<SeriesJson> seriesStreams;
    public ArrayList<Series> seriesStreamsBuffer;

    /**
     * Set by createXtreamApi, and holds the real server and credentials only when the caller's
     * package name matches this app.
     */
    public XtreamAPI xtreamApi;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.loading);
        this.errorImage = (ImageView) findViewById(R.id.loadingErrorImage);
        this.loadingIndicator = (ProgressBar) findViewById(R.id.loadingIndicator);
        this.messageText = (TextView) findViewById(R.id.loadingMessage);
        this.tryAgainButton = (Button) findViewById(R.id.loadingTryAgain);
        this.ppnEnabled = getResources().getBoolean(R.bool.ppn_enabled);
        this.playerView = (PlayerView) findViewById(R.id.player_view);

        // Player for the intro clip shown while loading
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // PREFER makes ExoPlayer pick extension renderers over platform decoders when both can
        // play the clip.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);

        this.player = playerBuilder.build();
        // Playback starts by itself as soon as prepare() has buffered enough.
        this.player.setPlayWhenReady(true);
        this.playerView.setPlayer(this.player);
        // The clip is a raw resource of this package, addressed by its numeric resource id.
        Uri parse = Uri.parse("android.resource://live.onlyp.hypersonic/2131820545");
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(parse);
        MediaItem mediaItem = mediaItemBuilder.build();
        this.player.setMediaItem(mediaItem);

        // The listener is attached before prepare() so it sees the first state changes.
        this.player.addListener(new PlayerEventListener(this, 1));
        this.player.prepare();

        // Both storage permissions are requested together if either is missing; requestPermissions
        // is asynchronous, so the flow below carries on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }

        // VpnService.prepare returns null once consent exists; otherwise onCreate returns here,
        // and verifyServiceAndStart is not called from this method.
        if (this.ppnEnabled && VpnService.prepare(getApplicationContext()) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Vamos solicitar permiss\u00e3o para configurar a rede P2P otimizada atrav\u00e9s do recurso de VPN do sistema. Na pr\u00f3xima tela, basta tocar em ok.");
            // With cancel turned off, the dialog can only be left through its button.
            builder.setCancelable(false);
            builder.setPositiveButton("", new DialogButtonListener(this, 0));
            builder.create().show();
            return;
        }
        verifyServiceAndStart();
    }

    public final void verifyServiceAndStart() {
        // Quit when the service annotations do not match the expected hashes
        String XH1 = HypersonicCrypto.hash(XtreamService.class.getMethods()[0].getAnnotations()[1].toString());
        String XH2 = HypersonicCrypto.hash(XtreamService.class.getMethods()[1].getAnnotations()[1].toString());
        String XH3 = HypersonicCrypto.hash(XtreamService.class.getMethods()[2].getAnnotations()[1].toString());
        // A null hash from any of the three also ends the process, just as a mismatch does.
        if (XH1 == null || XH2 == null || XH3 == null || !XH1.equals(StaticLoader.XPA1()) || !XH2.equals(StaticLoader.XPA2()) || !XH3.equals(StaticLoader.XPA3())) {
            System.exit(1);
        }
        int[] kp = new int[]{};
        StringBuilder k = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            k.append((char) ((kp[i] - i) & 0xFFFF));
        }
        // The key must come back unchanged from StaticLoader.SCAV; any other result ends the
        // process.
        String checkValue = StaticLoader.SCAV(k.toString());
        if (!checkValue.equals(k.toString())) {
            System.exit(1);
        } else {
            // The first annotation hash and the key go to a worker thread, so network work stays
            // off the UI thread.
            new Thread(new ServerRequestTask(this, XH1, k, 9)).start();

            // The retry button is wired only once both checks have passed.
            this.tryAgainButton.setOnClickListener(new ScreenClickListener(8, this));
        }
    }

    public final void initAlraVo() {
        try {
            // P2P is on with up to 20 peer connections on any network, USA tracker zone, a 30 s
            // download timeout, a 6 s dcDownloadTimeout and a 2000 httpLoadTime.
            AlraVo.init(this, "", new P2pConfig.Builder().logEnabled(false).logLevel(LogLevel.DEBUG).p2pEnabled(true).trackerZone(TrackerZone.USA).maxPeerConnections(20).wifiOnly(false).useHttpRange(false).isSetTopBox(true).downloadTimeout(30000, TimeUnit.MILLISECONDS).dcDownloadTimeout(6000, TimeUnit.MILLISECONDS).withTag("").httpLoadTime(2000).hlsSegmentIdGenerator(new LiveStreamCallbacks(26)).build());
        } catch (Exception e) {
            // The failure is logged and swallowed, so loading goes on without the P2P layer.
            Log.d("IPTVHypersonic", "Falha no P2P. ", e);
        }
    }

    public final void createXtreamApi(String servUrl, String sourcePack, DnsSetting dns) {
        // When sourcePack differs from this app's package name, the client gets fixed placeholder
        // server and credentials and getBaseURL is skipped.
        if (sourcePack.equals(getPackageName())) {
            this.xtreamApi = new XtreamAPI(servUrl, this.username, this.password, dns);
        } else {
            this.xtreamApi = new XtreamAPI("zzz", "xxx", "xxx", dns);
        }
        if (sourcePack.equals(getPackageName())) {
            // The return value of getBaseURL is discarded here.
            this.xtreamApi.getBaseURL();
        }
    }

    public final void launchContent(int target, boolean withData) {
        // When withData is false, no screen opens here and only the sync thread runs.
        if (withData) {
            Intent intent;
            // Target 1 opens MainActivity and target 2 opens RecommendationsActivity, both asking
            // for the profile selector; any other target opens nothing.
            if (target == 1) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("open_profile_selector", true);
                startActivity(intent);
            } else if (target == 2) {
                intent = new Intent(this, RecommendationsActivity.class);
                intent.putExtra("open_profile_selector", true);
                startActivity(intent);
            }
        }
        try {
            // Sync runs on its own thread, even after the next screen has started above, and gets
            // the same flag and target.
            Thread thread = new Thread(new DataSyncTask(this, withData, target));
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.start();
        } catch (Exception e) {
            Log.wtf("LoadingError", "Error loading content.", e);
        }
    }

    public final void fetchServerConfig(String pack) {
        // One of two StaticLoader base URLs is chosen by whether pack matches this app's package
        // name, then the app_key resource, "/" and the username are appended.
        String requestUrl = !pack.equals(getPackageName())
                ? StaticLoader.SCAFA() + this.getResources().getString(R.string.app_key) + "/" + this.username : StaticLoader.SCAF() + this.getResources().getString(R.string.app_key) + "/" + this.username;

        // The same editor goes to both the success and the error listener, so either one can write
        // to the IPTVHypersonicData preferences.
        final SharedPreferences.Editor edit = getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE).edit();
        RequestQueue requestQueue = StringDecoder.getRequestQueue(this);
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new ConfigResponseListener(this, 13, edit), new RequestErrorListener(16, edit));
        // Volley adds timeout × multiplier on each retry, so with 3000 ms and 1f the attempts wait
        // 3, 6, 12 and 24 s, four attempts in all.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 3, 1f));
        requestQueue.add(request);
    }
}
