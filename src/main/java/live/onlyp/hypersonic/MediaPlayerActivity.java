package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import security.AesCipher;
import security.KeyStoreHelper;

public final class MediaPlayerActivity extends e.n_2 {

    public k1.d0_2 player;
    public PlayerView playerView;
    public FrameLayout playerHeader;
    public TextView mediaTitleView;

    public String mediaTitle;
    public String mediaUrl;
    public long playbackPosition;
    public int seriesId;
    public SeriesSeason series;
    public SeriesEpisode episode;
    public int episodePosition;
    public int seekStepCount;
    public int pendingSeekMs;
    public int lastSeekDirection;
    public boolean seekInProgress;
    public boolean controlsVisible;
    public int activeProfile;
    public long firstKeyPressTime;
    public long lastKeyPressTime;

    public String baseUrl;
    public String username;
    public String password;
    public String dnsPrimary;
    public String dnsSecondary;
    public String dnsQuery;

    private static final int NO_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views
        this.playerView = findViewById(R.id.player_view);
        this.playerHeader = findViewById(R.id.player_header);
        this.mediaTitleView = findViewById(R.id.media_title);

        String fname;
        KeyStoreHelper ksh = new KeyStoreHelper(getApplicationContext());
        if (!ksh.hasKey()) ksh.createKey(fname = "IPTVHypersonic");
        SecretKey secretKey = ksh.getKey(fname = "IPTVHypersonic");
        AesCipher aesCipher = new AesCipher();

        SharedPreferences sharedpreferences = this.getSharedPreferences("IPTVHypersonicData", NO_FLAG);
        this.baseUrl = sharedpreferences.getString("",null);
        this.username = sharedpreferences.getString("username",null);
        this.password = sharedpreferences.getString("password",null);
        boolean useDefAudio = sharedpreferences.getBoolean("useDefAudio",false);
        this.dnsQuery = sharedpreferences.getString("dnsQuery",null);
        this.dnsPrimary = sharedpreferences.getString("dnsPrimary",null);
        this.dnsSecondary = sharedpreferences.getString("dnsSecondary",null);
        this.activeProfile = sharedpreferences.getInt("active_profile", 1);

        boolean isChecksOk = true;

        if(this.baseUrl!=null && this.username!=null && this.password!=null) {
            this.baseUrl = aesCipher.decrypt(this.baseUrl, secretKey);
            this.username = aesCipher.decrypt(this.username, secretKey);
            this.password = aesCipher.decrypt(this.password, secretKey);
            this.dnsQuery = aesCipher.decrypt(this.dnsQuery, secretKey);
            this.dnsPrimary = aesCipher.decrypt(this.dnsPrimary, secretKey);
            this.dnsSecondary = aesCipher.decrypt(this.dnsSecondary, secretKey);
        } else {
            isChecksOk = false;
        }

        if (isChecksOk) {
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            handler.post(new androidx.appcompat.widget.j_2(this, handler, 13));
        } else {
            this.finish();
            return;
        }

        if(!(this.getIntent().getStringExtra("stream_id")==null) &&
           !(this.getIntent().getStringExtra("media_title")==null) &&
           !(this.getIntent().getStringExtra("media_type")==null) &&
           !(this.getIntent().getStringExtra("container_extension")==null)) {
            this.mediaUrl = this.baseUrl +
                            this.getIntent().getStringExtra("media_type") +
                            "/" +
                            this.username + "/" + this.password + "/" +
                            this.getIntent().getStringExtra("stream_id") +
                            "." + this.getIntent().getStringExtra("container_extension");
            this.mediaTitle = this.getIntent().getStringExtra("media_title");
            this.playbackPosition = this.getIntent().getLongExtra("playback_position", 0);
        } else {
            return;
        }

        k1.m builder = new k1.m(this);
        builder.c = 2;
        k1.r playerBuilder = new k1.r(this, builder);
        c1.f_2 audioAttributes = c1.f_2.g;
        com.bumptech.glide.c_2.q(!playerBuilder.u);
        playerBuilder.j = audioAttributes;
        playerBuilder.k = true;
        com.bumptech.glide.c_2.q(!playerBuilder.u);
        playerBuilder.u = true;
        player = new k1.d0_2(playerBuilder);
        player.S(true);

        this.playerView.setFullscreenButtonClickListener(new o0.b_2(18, this));

        // The header starts hidden above the screen
        this.playerHeader.setAlpha(0f);
        this.playerHeader.setTranslationY(-80f);

        playerView.setControllerVisibilityListener(new MediaPlayerActivityRef(this));

        this.playerView.setPlayer(this.player);
        findViewById(R.id.exo_shuffle).setVisibility(View.GONE);
        findViewById(R.id.exo_repeat_toggle).setVisibility(View.GONE);
        findViewById(R.id.exo_prev).setVisibility(View.GONE);
        findViewById(R.id.exo_next).setVisibility(View.GONE);
        this.mediaTitleView.setText(this.mediaTitle);

        c1.b0_2 uambb = new c1.b0_2();
        uambb.b = Uri.parse(this.mediaUrl);
        c1.o0_2 oambb = uambb.a();
        this.player.p(oambb);
        this.player.j(5, this.playbackPosition*1000);
        this.player.N();
        if(this.getIntent().getStringExtra("media_type").equals("series")) {
            this.seriesId = this.getIntent().getIntExtra("series_id", 0);
            int seasonNo = this.getIntent().getIntExtra("season_number", 0);
            this.episodePosition = this.getIntent().getIntExtra("episode_position", 0);
            XtreamAPI xtAPI = new XtreamAPI(
                    this.baseUrl,
                    this.username,
                    this.password,
                    new DnsSetting(
                                this.dnsQuery,
                                this.dnsPrimary,
                                this.dnsSecondary
                            )
                    );
            f1.j_2 getSeriesInfoRunnable = new f1.j_2(xtAPI, this, seasonNo, 5);
            Thread gSIT = new Thread(getSeriesInfoRunnable);
            gSIT.start();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.player == null) {
            return;
        }
        this.player.W();

        // Release the player and everything it holds
        k1.d0_2 releasedPlayer = this.player;
        StringBuilder logLine = new StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(releasedPlayer)))
                .append(" [AndroidXMedia3/1.1.0] [").append(f1.y.e).append("] [");
        String registeredModules;
        synchronized (c1.p0_2.class) {
            registeredModules = c1.p0_2.b;
        }
        f1.n_2.f("ExoPlayerImpl", logLine.append(registeredModules).append("]").toString());
        releasedPlayer.c0();
        if (f1.y.a < 21) {
            AudioTrack audioTrack = releasedPlayer.O;
            if (audioTrack != null) {
                audioTrack.release();
                releasedPlayer.O = null;
            }
        }
        releasedPlayer.z.g(false);
        releasedPlayer.B.f(false);
        releasedPlayer.C.f(false);
        k1.e_2 audioFocus = releasedPlayer.A;
        audioFocus.c = null;
        audioFocus.a();
        if (!releasedPlayer.k.y()) {
            releasedPlayer.l.l(10, new c1.m1_2(10));
        }
        releasedPlayer.l.k();
        releasedPlayer.i.a.removeCallbacksAndMessages(null);
        x1.d bandwidthMeter = releasedPlayer.t;
        l1.a_2 analyticsListener = releasedPlayer.r;
        ((x1.j_2) bandwidthMeter).b.O(analyticsListener);
        k1.y0_2 playbackInfo = releasedPlayer.f0;
        if (playbackInfo.o) {
            releasedPlayer.f0 = playbackInfo.a();
        }
        k1.y0_2 idleInfo = releasedPlayer.f0.g(1);
        releasedPlayer.f0 = idleInfo;
        k1.y0_2 resetInfo = idleInfo.b(idleInfo.b);
        releasedPlayer.f0 = resetInfo;
        resetInfo.p = resetInfo.r;
        releasedPlayer.f0.q = 0L;
        l1.w analyticsCollector = (l1.w) releasedPlayer.r;
        f1.v_2 analyticsHandler = analyticsCollector.h;
        com.bumptech.glide.c_2.r(analyticsHandler);
        analyticsHandler.c(new androidx.activity.d(8, analyticsCollector));
        releasedPlayer.h.a();
        releasedPlayer.P();
        Surface ownedSurface = releasedPlayer.Q;
        if (ownedSurface != null) {
            ownedSurface.release();
            releasedPlayer.Q = null;
        }
        releasedPlayer.a0 = e1.c_2.c;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        long currentTime;
        int speedMultiplier;

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT) {
            return super.dispatchKeyEvent(event);
        }

        // Presses following each other within 300 ms seek in bigger steps
        currentTime = System.currentTimeMillis();
        if ((currentTime - lastKeyPressTime) < 300) {
            long holdDuration = currentTime - firstKeyPressTime;
            if (firstKeyPressTime == 0) {
                firstKeyPressTime = currentTime;
                speedMultiplier = 2;
            } else {
                speedMultiplier = (int) (holdDuration / 300);
            }
        } else {
            firstKeyPressTime = 0;
            speedMultiplier = 1;
        }
        lastKeyPressTime = System.currentTimeMillis();

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER: {
                try {
                    if (!this.player.h()) return super.dispatchKeyEvent(event);
                    this.player.S(false);
                } catch (Exception ignored) {}
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                try {
                    var canSeek = this.player.F();
                    if (canSeek) {
                        this.player.j(5,
                            this.player.z() - (10000 * speedMultiplier));
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                } catch (Exception ignored) {}
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                try {
                    var canSeek = this.player.F();
                    if (canSeek) {
                        this.player.j(5,
                            this.player.z() + (10000 * speedMultiplier));
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                } catch (Exception ignored) {}
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
