package live.onlyp.hypersonic;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravo.sdk.AlraVo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedChannel;
import security.AesCipher;
import security.KeyStoreHelper;

/**
 * The live TV screen: plays the server's live channels in a PlayerView, with a selector of channel categories and
 * channels, channel search, favourites, parental locks, the EPG and the reseller's promotional message.
 */
public final class LivePlayerActivity extends AppCompatActivity {
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    public static final int NO_FLAGS = 0;

    public ExoPlayer player;
    public XtreamAPI xtreamApi;
    public int activeProfile;
    public String lockPassword;
    /**
     * Starts on, so locked categories hide their channels until the password is given.
     */
    public boolean parentalLockEnabled = true;

    public List<ChannelCategory> categories;
    public int defaultCategoryIndex;
    public ChannelCategory activeCategory;
    public ChannelCategory favoriteChannelsCategory;
    public ChannelCategory playbackChannelsCategory;
    public ChannelCategory allChannelsCategory;
    public ChannelCategory searchResultsChannelsCategory;
    public ChannelCategory fixCat1;
    public ChannelCategory fixCat2;
    public String fixCat1Title;
    public String fixCat2Title;

    public List<Channel> channelList;
    public List<Channel> channelBuffer;
    public Channel activeChannel;
    public Channel currentFocusedChannel;
    public int initialChannelId;
    public int playbackState;
    public long lastChannelSwitchTime;
    public boolean channelListOption;
    public boolean channelSelectorVisible;

    public RecyclerView channelCategoriesRecyclerView;
    public RecyclerView channelsRecyclerView;
    public View channelDetails;
    public TextView trafficSpeed;
    public ImageView promotionalImageView;
    public View warnButton;
    public Dialog activeDialog;
    public AlertDialog searchDialog;
    public Handler hideChannelSelectorHandler;
    public ActivityTask hideChannelSelectorRunnable;

    // Named as ChannelListLoader and ActivityTask read them: channel click, long click (favourites), focus and the
    // EPG button of a channel row; category click, long click (lock) and focus of a category row.
    public PlayerClickListener channelClickListener;
    public ChannelLongClickListener channelLongClickListener;
    public ChannelFocusChangeListener channelFocusListener;
    public PlayerClickListener channelEpgClickListener;
    public PlayerClickListener categoryClickListener;
    public ChannelLongClickListener categoryLongClickListener;
    public ChannelFocusChangeListener categoryFocusListener;

    private String baseUrl;
    private String username;
    private String password;
    private PlayerView playerView;
    private View channelSelector;
    private View channelInfo;
    private ActivityTask hideChannelInfoRunnable;
    private LivePlayerCallbacks livePlayerCallbacks;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveplayer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(getApplicationContext());
        // The key is created once and then reused, because the stored values can only be decrypted
        // with the key that encrypted them.
        if (!keyStoreHelper.hasKey()) {
            keyStoreHelper.createKey("IPTVHypersonic");
        }
        SecretKey secretKey = keyStoreHelper.getKey("IPTVHypersonic");
        AesCipher aesCipher = new AesCipher();
        SharedPreferences preferences = getSharedPreferences("IPTVHypersonicData", NO_FLAGS);
        baseUrl = preferences.getString("x98fqqwdok", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        // Without stored credentials the screen closes before the views or the player exist.
        // onDestroy then finds player null and skips its cleanup.
        if (baseUrl == null || username == null || password == null) {
            finish();
            return;
        }
        baseUrl = aesCipher.decrypt(baseUrl, secretKey);
        username = aesCipher.decrypt(username, secretKey);
        password = aesCipher.decrypt(password, secretKey);
        xtreamApi = new XtreamAPI(baseUrl, username, password, new DnsSetting(
                aesCipher.decrypt(preferences.getString("dnsQuery", null), secretKey),
                aesCipher.decrypt(preferences.getString("dnsPrimary", null), secretKey),
                aesCipher.decrypt(preferences.getString("dnsSecondary", null), secretKey)));
        activeProfile = preferences.getInt("active_profile", 1);
        // Without a saved lock password, the one in the app resources applies.
        lockPassword = preferences.getString("lockpassword", getResources().getString(R.string.lock_password));
        fixCat1Title = preferences.getString("fixcat1_title", "");
        fixCat2Title = preferences.getString("fixcat2_title", "");

        // Ids -1 to -4 tell the built-in categories apart from each other and from the two fixed
        // categories, which use id 0.
        favoriteChannelsCategory = newCategory(-1, -1, "FAVORITOS", null);
        playbackChannelsCategory = newCategory(-2, -2, "PLAYBACK", null);
        allChannelsCategory = newCategory(-3, -3, "", null);
        searchResultsChannelsCategory = newCategory(-4, -4, "BUSCA", null);
        // A missing or non-numeric code gives category id 0.
        fixCat1 = newCategory(0, categoryId(preferences.getString("fixcat1_cod", "")), fixCat1Title, preferences.getString("fixcat1_icon", null));
        fixCat2 = newCategory(0, categoryId(preferences.getString("fixcat2_cod", "")), fixCat2Title, preferences.getString("fixcat2_icon", null));

        channelClickListener = new PlayerClickListener(this, 7);
        channelLongClickListener = new ChannelLongClickListener(this, 0);
        channelFocusListener = new ChannelFocusChangeListener(this, 0);
        channelEpgClickListener = new PlayerClickListener(this, 6);
        categoryClickListener = new PlayerClickListener(this, 8);
        categoryLongClickListener = new ChannelLongClickListener(this, 1);
        categoryFocusListener = new ChannelFocusChangeListener(this, 1);

        playerView = findViewById(R.id.player_view);
        channelSelector = findViewById(R.id.channelSelector);
        channelInfo = findViewById(R.id.channelInfo);
        channelDetails = findViewById(R.id.channelDetails);
        channelCategoriesRecyclerView = findViewById(R.id.channelCategoriesList);
        channelCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        channelsRecyclerView = findViewById(R.id.channelsList);
        channelsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        trafficSpeed = findViewById(R.id.trafficSpeed);
        promotionalImageView = findViewById(R.id.promotionalImageView);
        warnButton = findViewById(R.id.warnButton);
        playerView.setOnClickListener(new PlayerClickListener(this, 1));
        findViewById(R.id.unlockButton).setOnClickListener(new PlayerClickListener(this, 0));
        findViewById(R.id.searchButton).setOnClickListener(new PlayerClickListener(this, 2));
        findViewById(R.id.seriesButton).setOnClickListener(new PlayerClickListener(this, 3));
        findViewById(R.id.moviesButton).setOnClickListener(new PlayerClickListener(this, 4));
        findViewById(R.id.settingsButton).setOnClickListener(new PlayerClickListener(this, 5));

        searchDialog = new MaterialAlertDialogBuilder(this)
                .setTitle("Buscar canal")
                .setView(R.layout.dialog_searchchannel)
                .setPositiveButton("Buscar", new SearchDialogClickListener(this, 0))
                .setNegativeButton("Cancelar", new DialogCancelListener(7))
                .create();
        searchDialog.setOnCancelListener(new CancelHandler(1, this));
        activeDialog = searchDialog;

        // Bound to the main looper, so the hide tasks and bandwidth events posted through it run
        // on the UI thread.
        hideChannelSelectorHandler = new Handler(Looper.getMainLooper());
        hideChannelSelectorRunnable = new ActivityTask(this, 1);
        hideChannelInfoRunnable = new ActivityTask(this, 10);

        livePlayerCallbacks = new LivePlayerCallbacks(this);
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        // The bandwidth meter is a process-wide singleton. This listener must be removed in
        // onDestroy, or the meter keeps this activity reachable.
        bandwidthMeter.addEventListener(hideChannelSelectorHandler, livePlayerCallbacks);
        // Extension renderers are preferred over the platform decoders when both can play a
        // stream.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        player = new ExoPlayer.Builder(this, renderersFactory).setBandwidthMeter(bandwidthMeter).build();
        player.addListener(new PlayerEventListener(this, 0));
        player.setPlayWhenReady(true);
        // No built-in controls; taps on the player go to PlayerClickListener kind 1 instead.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        AlraVo.registerExceptionListener(new PlayerExceptionListener(this));

        // The first entry of getLasts for the active profile gives the channel to restore on
        // start. With no history, initialChannelId stays 0.
        List<WatchedChannel> lastChannels = DatabaseClient.getInstance(this).getAppDatabase().watchedChannelDao().getLasts(activeProfile);
        if (!lastChannels.isEmpty()) {
            initialChannelId = lastChannels.get(0).getStreamId();
        }
        new Thread(new ActivityTask(this, 4)).start();
        // categories is usually still null here, so this call normally only shows the panel and
        // arms the 15 s hide.
        showChannelSelector();

        timer = new Timer();
        // Runs every 5 s, first after a 5 s delay.
        timer.schedule(new UiThreadTimerTask(this, 0), 5000, 5000);
        // the guide from the server, then each channel's programmes from it (ActivityTask 14, then 5), every hour
        timer.schedule(new UiThreadTimerTask(this, 1), 0, 3600000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player == null) {
            return;
        }
        // Cancelling the timer stops both scheduled tasks.
        timer.cancel();
        hideChannelSelectorHandler.removeCallbacksAndMessages(null);
        DefaultBandwidthMeter.getSingletonInstance(this).removeEventListener(livePlayerCallbacks);
        player.release();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the selector; only when it is closed does it ask to leave.
        if (channelSelectorVisible) {
            hideChannelSelector();
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("Deseja sair da TV ao vivo?");
        builder.setPositiveButton("SIM", new SearchDialogClickListener(this, 1));
        builder.setNegativeButton("N\u00c3O", new DialogCancelListener(9));
        builder.show();
    }

    /** Lists the channels of a category; a locked one, while the parental lock is on, lists none and asks for the password. */
    public void selectCategory(ChannelCategory category) {
        activeCategory = category;
        // A locked category shows an empty list and then triggers the unlock button, which asks
        // for the password.
        if (parentalLockEnabled && category.isLocked()) {
            channelList = new ArrayList<>();
            runOnUiThread(new ChannelListLoader(this, category));
            runOnUiThread(findViewById(R.id.unlockButton)::performClick);
            return;
        }
        // Unlocked categories load their channels off the UI thread.
        new Thread(new ChannelListLoader(category, this)).start();
    }

    /** Plays a channel and records it as watched; a channel the user picked also closes the selector. */
    public void playChannel(Channel channel, boolean restored) {
        activeChannel = channel;
        loadStream(String.valueOf(channel.getStreamId()), false);
        WatchedChannel watchedChannel = new WatchedChannel();
        watchedChannel.setStreamId(channel.getStreamId());
        watchedChannel.setTimestamp(System.currentTimeMillis());
        watchedChannel.setProfile(activeProfile);
        // Every play inserts a new row under the active profile, so repeated plays of one channel
        // each add a row.
        DatabaseClient.getInstance(this).getAppDatabase().watchedChannelDao().insert(watchedChannel);
        showChannelInfo(true);
        // restored marks the channel replayed on start, which leaves the selector open.
        if (!restored) {
            hideChannelSelector();
        }
    }

    /** Plays a live stream of the server; a reload keeps the switch time that ActivityTask 8 set. */
    public void loadStream(String streamId, boolean reload) {
        if (!reload) {
            lastChannelSwitchTime = System.currentTimeMillis();
            // A new channel resets playbackState to 0, and the stall check then counts 15 s from
            // this switch.
            playbackState = 0;
        }
        // baseUrl must end with a slash. Stream 42 gives "<base>live/<user>/<pass>/42.ts".
        player.setMediaItem(MediaItem.fromUri(baseUrl + "live/" + username + "/" + password + "/" + streamId + ".ts"));
        player.prepare();
    }

    public void retryPlayback() {
        new ActivityTask(this, 8).run();
        // Task 8 runs at once, and task 9 follows 2000 ms later on the player view's thread.
        playerView.postDelayed(new ActivityTask(this, 9), 2000);
    }

    /** Reloads the stream when it has not been playing for 15 seconds since the last switch or stall. */
    public void checkPlaybackStalled() {
        // 3 equals Player.STATE_READY's value. A switch time of 0 means nothing has played yet, so
        // no retry happens. For example, a switch at t with no ready state by t + 15001 ms
        // retries.
        if (activeChannel != null && playbackState != 3 && lastChannelSwitchTime != 0
                && System.currentTimeMillis() - lastChannelSwitchTime > 15000) {
            retryPlayback();
        }
    }

    public void showChannelSelector() {
        channelSelector.setVisibility(View.VISIBLE);
        channelSelectorVisible = true;
        // The index is checked against the list, so a stale defaultCategoryIndex only shows the
        // panel.
        if (categories != null && defaultCategoryIndex < categories.size()) {
            channelCategoriesRecyclerView.scrollToPosition(defaultCategoryIndex);
            selectCategory(categories.get(defaultCategoryIndex));
        }
        // Removing before posting keeps at most one hide pending, so each show restarts the full
        // 15 s.
        hideChannelSelectorHandler.removeCallbacks(hideChannelSelectorRunnable);
        hideChannelSelectorHandler.postDelayed(hideChannelSelectorRunnable, 15000);
    }

    public void hideChannelSelector() {
        hideChannelSelectorHandler.removeCallbacks(hideChannelSelectorRunnable);
        channelSelector.setVisibility(View.GONE);
        channelDetails.setVisibility(View.INVISIBLE);
        channelSelectorVisible = false;
        // Focus returns to the player view so key input reaches it once the selector is gone.
        playerView.requestFocus();
    }

    /** Shows the number, name and programme of the playing channel for 5 seconds, or hides them. */
    public void showChannelInfo(boolean show) {
        // The pending hide is removed first, so an earlier one cannot cut the new 5 s short.
        channelInfo.removeCallbacks(hideChannelInfoRunnable);
        if (!show || activeChannel == null) {
            channelInfo.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.channelInfoNumber)).setText(String.valueOf(activeChannel.getNum()));
        ((TextView) findViewById(R.id.channelInfoName)).setText(activeChannel.getName());
        ((TextView) findViewById(R.id.channelInfoProgram)).setText(programLine(activeChannel.getCurrentProgramStart(), activeChannel.getCurrentProgramTitle()));
        channelInfo.setVisibility(View.VISIBLE);
        channelInfo.postDelayed(hideChannelInfoRunnable, 5000);
    }

    /** Fills the details panel with the EPG of the focused channel. */
    public void updateChannelDetails() {
        Channel channel = currentFocusedChannel;
        if (channel == null) {
            return;
        }
        ((TextView) findViewById(R.id.channelDetailsName)).setText(channel.getNum() + " " + channel.getName());
        ((TextView) findViewById(R.id.channelDetailsProgram)).setText(programLine(channel.getCurrentProgramStart(), channel.getCurrentProgramTitle()));
        ((TextView) findViewById(R.id.channelDetailsDescription)).setText(channel.getCurrentProgramDescription());
        ((TextView) findViewById(R.id.channelDetailsNext)).setText(programLine(channel.getNextProgramStart(), channel.getNextProgramTitle())
                + "\n" + programLine(channel.getNextProgram2Start(), channel.getNextProgram2Title())
                + "\n" + programLine(channel.getNextProgram3Start(), channel.getNextProgram3Title()));
    }

    /** Redraws the favourites row of the category column after a favourite changed. */
    public void loadFavorites() {
        RecyclerView.Adapter adapter = channelCategoriesRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(categories.indexOf(favoriteChannelsCategory));
        }
    }

    private static ChannelCategory newCategory(int id, int categoryId, String name, String iconUrl) {
        ChannelCategory category = new ChannelCategory();
        category.setId(id);
        category.setCategoryId(categoryId);
        category.setName(name);
        category.setIconUrl(iconUrl);
        return category;
    }

    private static int categoryId(String code) {
        try {
            // Integer.parseInt throws NumberFormatException on null too, so a null, empty or
            // non-numeric code gives 0.
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String programLine(Date start, String title) {
        // No title gives an empty line, and no start gives the title alone.
        if (title == null) {
            return "";
        }
        if (start == null) {
            return title;
        }
        // 20:30 and "News" give "20:30  News", with two spaces. The time uses the device's zone,
        // and a fresh formatter per call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(start) + "  " + title;
    }
}
