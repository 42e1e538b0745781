/*
 * Serves as the app's home screen. onCreate first checks three hashes and a string round-trip and
 * ends the process if any fails; showHome then builds the screen. showHome reads the account
 * settings from the "IPTVHypersonicData" preferences, decrypts them with a keystore key and either
 * opens the login screen or goes on. In that case it shows an expiry warning, may start the
 * OpenVPN tunnel, builds the XtreamAPI client and fills the home rows from the local database or
 * shows a remote backdrop instead. The inPortal and inProfileSelector flags record which overlay
 * (portal fragment or profile selector) covers the main scroll view; hidePortal, showSidebar,
 * showProfileSelector, showUserPortal and onBackPressed read and reset them to swap the views.
 */
package live.onlyp.hypersonic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import adapters.SeriesCardAdapter;
import app.ui.ActivityRunnable;
import monitoring.GStorageInitializerMonitoringTask;
import security.AesCipher;
import security.Constants;
import security.KeyStoreHelper;
import startup.StartupTask;
import strings.StringDecoder;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.SecretKey;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;

public class MainActivity extends AppCompatActivity {
    public static final int ZERO;
    public String appPackage;
    public ImageButton liveTVButton;
    public String baseUrl;
    public ImageButton seriesButton;
    public ImageButton moviesButton;
    public TextView homeMessage;
    public View loadingOverlay;
    public String username;
    public String password;
    public String homeMoviesCategory;
    public String homeSeriesCategory;
    public String vpnUsername;
    public String vpnPassword;
    public String ovpnFile1;
    public String ovpnFile2;
    public ImageView featuredMovieLogo;
    public TextView featuredMovieDescription;
    public ImageView featuredMovieBackdrop;
    public boolean moviesLoaded = false;
    public boolean categoriesLoaded = false;
    public boolean hasBackdrop = false;
    public XtreamAPI xtreamApi;
    public SecretKey secretKey;
    /**
     * Holds Movie rows from the database; the raw type is why showHome casts the first element to
     * Movie.
     */
    public List movies;
    public List watchedSeries;
    /**
     * Set by updateProfileButton from the "active_profile" preference and used to choose which
     * profile's watched series are listed.
     */
    public int activeProfile;
    /**
     * True while the portal container (user page or kids page) is covering the main scroll view;
     * hidePortal only acts when it is set.
     */
    public boolean inPortal = false;
    public boolean inProfileSelector = false;
    public View portalContainer;
    public View profileSelectorContainer;
    public LinearLayout sidebarLayout;
    /**
     * Kept so onResume can show the expiry warning again each time the activity returns to the
     * foreground.
     */
    public AlertDialog expireDialog;
    public final PosterFocusListener movieListener = new PosterFocusListener(1, this);
    public final PosterClickListener onMovieClick = new PosterClickListener(this, 0);
    public final PosterClickListener onSeriesClick = new PosterClickListener(this, 1);
    public TextView clockHours, clockMinutes;
    public Handler clockHandler;
    public MainActivityTask clockUpdater;

    static {
        ZERO = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Verifica a integridade das anotações dos endpoints da API
        String interceptor = HypersonicCrypto.hash(XtreamService.class.getMethods()[0].getAnnotations()[1].toString());
        String cache = HypersonicCrypto.hash(XtreamService.class.getMethods()[1].getAnnotations()[1].toString());
        String decoder = HypersonicCrypto.hash(XtreamService.class.getMethods()[2].getAnnotations()[1].toString());
        // A null hash or any mismatch ends the whole process with status 1 before any layout is
        // set.
        if (interceptor == null || cache == null || decoder == null || !interceptor.equals(StaticLoader.XPA1())
                || !cache.equals(StaticLoader.XPA2()) || !decoder.equals(StaticLoader.XPA3()))
        {
            System.exit(1);
        }
        // Each element minus its index, masked to 16 bits, becomes one character, so the ten
        // values build a ten-character string.
        int[] lengthGenerator = {51,96,50,49,53,62,54,64,58,61};
        StringBuilder fetcher = new StringBuilder();
        for (int i = 0; i < lengthGenerator.length; i++) {
            fetcher.append((char) ((lengthGenerator[i] - i) & 0xFFFF));
        }
        // O valor devolvido por StaticLoader precisa ser igual ao original
        if (!StaticLoader.SCAV(fetcher.toString()).equals(fetcher.toString())) {
            System.exit(1);
        } else {
            showHome(fetcher);
        }
    }

    /**
     * The home screen proper, which onCreate opens once its checks pass: layout, stored settings, expiry warning,
     * VPN, rows, monitoring, licence re-check (with the builder of the key) and clock.
     */
    public final void showHome(StringBuilder fetcher) {
        String url;
        {
            // Keeps the display awake while the home screen is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_main);
            sidebarLayout = findViewById(R.id.sidebarLayout);
            liveTVButton = findViewById(R.id.liveTVButton);
            seriesButton = findViewById(R.id.seriesButton);
            moviesButton = findViewById(R.id.moviesButton);
            homeMessage = findViewById(R.id.homeMessage);
            loadingOverlay = findViewById(R.id.loadingOverlay);
            featuredMovieLogo = findViewById(R.id.featuredMovieLogo);
            featuredMovieBackdrop = findViewById(R.id.featuredMovieBackdrop);
            featuredMovieDescription = findViewById(R.id.featuredMovieDescription);
            featuredMovieDescription.setText("");
            portalContainer = findViewById(R.id.portal_fragmentcontainer);
            profileSelectorContainer = findViewById(R.id.profileselector_fragmentcontainer);
            hidePortal();
            liveTVButton.requestFocus();
            // The three content buttons start disabled and dimmed to 20% opacity, with the loading
            // overlay shown, until the database shows there is content for them.
            liveTVButton.setEnabled(false);
            liveTVButton.setAlpha(0.2f);
            seriesButton.setEnabled(false);
            seriesButton.setAlpha(0.2f);
            moviesButton.setEnabled(false);
            moviesButton.setAlpha(0.2f);
            loadingOverlay.setVisibility(View.VISIBLE);
            // With the home screen turned off in resources, the user portal is opened permanently.
            // inPortal is then cleared, so hidePortal, onResume and the Back key never close it,
            // and its button is hidden.
            if (!getResources().getBoolean(R.bool.home_enabled)) {
                showUserPortal();
                inPortal = false;
                findViewById(R.id.userPageButton).setVisibility(View.GONE);
            }
            KeyStoreHelper keyStoreHelper = new KeyStoreHelper(getApplicationContext());
            // Creates the keystore key on first run; it is then looked up by alias, and every
            // encrypted preference below is decrypted with it.
            if (!keyStoreHelper.hasKey()) {
                secretKey = keyStoreHelper.createKey("IPTVHypersonic");
            }
            secretKey = keyStoreHelper.getKey("IPTVHypersonic");
            int LimbTracking = Constants.VALUE;
            final AesCipher aesCipher = new AesCipher();
            SharedPreferences sharedPreferencesData = getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE);
            appPackage = sharedPreferencesData.getString("pkn", null);
            url = sharedPreferencesData.getString("x98fqqwdok", null);
            username = sharedPreferencesData.getString("username", null);
            password = sharedPreferencesData.getString("password", null);
            String expireDate = sharedPreferencesData.getString("expireDate", null);
            String renewalQrCode = sharedPreferencesData.getString("renewalQrcode", null);
            String renewalText = sharedPreferencesData.getString("renewalText", null);
            homeMoviesCategory = sharedPreferencesData.getString("homeMoviesCategory", null);
            homeSeriesCategory = sharedPreferencesData.getString("homeSeriesCategory", null);
            String signalingServer = sharedPreferencesData.getString("signalingServer", null);
            String turnServer = sharedPreferencesData.getString("turnServer", null);
            String backgroundUrl = sharedPreferencesData.getString("backgroundURL", null);
            ovpnFile1 = sharedPreferencesData.getString("ovpnFile1", null);
            ovpnFile2 = sharedPreferencesData.getString("ovpnFile2", null);
            vpnUsername = sharedPreferencesData.getString("vpnUsername", null);
            vpnPassword = sharedPreferencesData.getString("vpnPassword", null);
            String dnsQuery = sharedPreferencesData.getString("dnsQuery", null);
            String dnsPrimary = sharedPreferencesData.getString("dnsPrimary", null);
            String dnsSecondary = sharedPreferencesData.getString("dnsSecondary", null);
            sharedPreferencesData.getBoolean("liteMode", false);
            // Any missing required value sends the user to LoginActivity with a toast. This
            // activity is not finished, and the decryption, rows and background tasks are skipped,
            // though the clock below still starts.
            if (appPackage == null
                    || url == null
                    || username == null
                    || password == null
                    || expireDate == null
                    || homeMoviesCategory == null
                    || homeSeriesCategory == null
                    || signalingServer == null
                    || turnServer == null
                    || backgroundUrl == null
                    || ovpnFile1 == null
                    || ovpnFile2 == null
                    || vpnUsername == null
                    || vpnPassword == null)
            {
                Toast.makeText(this, "Vamos precisar que voc\u00ea acesse sua conta.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            else
            {
                // The stored values are encrypted, so each is decrypted with the keystore key
                // before use. The three DNS values are decrypted here even though the null check
                // above does not cover them.
                appPackage = aesCipher.decrypt(appPackage, secretKey);
                url = aesCipher.decrypt(url, secretKey);
                username = aesCipher.decrypt(username, secretKey);
                password = aesCipher.decrypt(password, secretKey);
                homeMoviesCategory = aesCipher.decrypt(homeMoviesCategory, secretKey);
                homeSeriesCategory = aesCipher.decrypt(homeSeriesCategory, secretKey);
                backgroundUrl = aesCipher.decrypt(backgroundUrl, secretKey);
                ovpnFile1 = aesCipher.decrypt(ovpnFile1, secretKey);
                ovpnFile2 = aesCipher.decrypt(ovpnFile2, secretKey);
                vpnUsername = aesCipher.decrypt(vpnUsername, secretKey);
                vpnPassword = aesCipher.decrypt(vpnPassword, secretKey);
                expireDate = aesCipher.decrypt(expireDate, secretKey);
                dnsQuery = aesCipher.decrypt(dnsQuery, secretKey);
                dnsPrimary = aesCipher.decrypt(dnsPrimary, secretKey);
                dnsSecondary = aesCipher.decrypt(dnsSecondary, secretKey);
                try {
                    // The expiry is parsed as day/month/year at midnight in the device time zone;
                    // an unparsable value is caught below, so no warning appears and loading goes
                    // on.
                    Date expirationDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(expireDate);
                    Objects.requireNonNull(expirationDate);
                    // Remaining milliseconds become fractional days and are rounded up. For
                    // example, 36 hours left gives 1.5, rounded to 2, so the text is "em 2 dias -
                    // " plus the date; one hour left gives 1 ("amanhã").
                    long remainingDays = expirationDate.getTime() - new Date().getTime();
                    float daysBetween = remainingDays / (1000 * 60 * 60 * 24f);
                    int expHomeBoundary = (int) Math.ceil(daysBetween);
                    String expTerm;
                    // A slightly past expiry such as -0.5 days rounds to 0 and reads "hoje.";
                    // further past values fall into the last branch with a negative count.
                    if (expHomeBoundary == 0) expTerm = "hoje.";
                    else if (expHomeBoundary == 1) expTerm = "amanh\u00e3.";
                    else expTerm = "em " + expHomeBoundary + " dias - " + expireDate + ".";
                    // The warning dialog is only built when three or fewer days remain, including
                    // already expired accounts. Its show listener receives the renewal QR code and
                    // text.
                    if (expHomeBoundary <= 3) {
                        View expireView = getLayoutInflater().inflate(R.layout.dialog_expire, null);
                        MaterialAlertDialogBuilder expireBuilder = new MaterialAlertDialogBuilder(MainActivity.this).setTitle("Alerta de vencimento");
                        expireBuilder.setCancelable(true);
                        expireBuilder.setMessage("N\u00e3o fique sem seus canais! Sua assinatura vence " + expTerm);
                        MaterialAlertDialogBuilder expireViewBuilder = expireBuilder.setView(expireView);
                        expireViewBuilder.setPositiveButton("OK", new DialogCancelListener(6));
                        expireDialog = expireViewBuilder.create();
                        expireDialog.setOnShowListener(new RenewalDialogShowListener(MainActivity.this, expireView, renewalQrCode, renewalText));
                        expireDialog.show();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (getResources().getBoolean(R.bool.ppn_enabled)) {
                    // VpnService.prepare returns an Intent when the user still has to grant VPN
                    // consent; then only the consent screen is launched, with request code 1, and
                    // no tunnel is started here.
                    Intent intent = VpnService.prepare(getApplicationContext());
                    if (intent != null) {
                        startActivityForResult(intent, 1);
                    } else {
                        if (getResources().getBoolean(R.bool.ppn_enabled)) {
                            SharedPreferences sharedPreferences = this.getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE);
                            boolean autoStart = sharedPreferences.getBoolean("autostartVPN", false);
                            boolean useAlt = sharedPreferences.getBoolean("useAlternativeVPN", false);
                            boolean useTCP = sharedPreferences.getBoolean("useTCPVPN", false);
                            // The client-level flags can only switch autostart and the alternative
                            // profile on, never turn off the user's own choice.
                            boolean autoStartDefaultForClient = sharedPreferences.getBoolean("VPNAutoStartDefaultForClient",
                                    false);
                            if (autoStartDefaultForClient)
                            {
                                autoStart = true;
                            }
                            if (sharedPreferences.getBoolean("useAlternativeVPNForClient", false)) {
                                useAlt = true;
                            }
                            if (autoStart) {
                                // Autostart is skipped when OpenVPNService already reports a state
                                // other than empty or "DISCONNECTED", so an active tunnel is not
                                // restarted.
                                if (OpenVPNService.state == null || OpenVPNService.state.isEmpty() ||
                                        OpenVPNService.state.equals("DISCONNECTED")) {
                                    Toast.makeText(this, "Iniciando PPN automaticamente", Toast.LENGTH_SHORT).show();
                                    try {
                                        String arquivoOpenVPN;
                                        // The asset name combines the chosen base name with the
                                        // protocol suffix; for example, useAlt false and useTCP
                                        // true open ovpnFile1 + "_tcp.ovpn".
                                        if (!useAlt) {
                                            if (!useTCP) {
                                                arquivoOpenVPN = ovpnFile1 + "_udp.ovpn";
                                            } else {
                                                arquivoOpenVPN = ovpnFile1 + "_tcp.ovpn";
                                            }
                                        } else {
                                            if (!useTCP) {
                                                arquivoOpenVPN = ovpnFile2 + "_udp.ovpn";
                                            } else {
                                                arquivoOpenVPN = ovpnFile2 + "_tcp.ovpn";
                                            }
                                        }
                                        InputStream inputStream = getAssets().open(arquivoOpenVPN);
                                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                                        StringBuilder stringBuilder = new StringBuilder();
                                        String line;
                                        // Reads the whole profile into one string, line by line,
                                        // adding a newline after each line, because startVpn takes
                                        // the configuration text rather than a file.
                                        while ((line = bufferedReader.readLine()) != null) {
                                            stringBuilder.append(line).append("\n");
                                        }
                                        bufferedReader.readLine();
                                        bufferedReader.close();
                                        OpenVpnApi.startVpn(this, stringBuilder.toString(), vpnUsername, vpnPassword);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // Must run before the series row is built because it sets activeProfile, which
                // selects the watched series.
                updateProfileButton();
                DnsSetting dnsSetting = new DnsSetting(dnsQuery, dnsPrimary, dnsSecondary);
                // The stored URL and credentials are only used when the decrypted stored package
                // name equals the running package name; otherwise the client and baseUrl get fixed
                // literal values.
                if (appPackage.equals(getPackageName())) {
                    xtreamApi = new XtreamAPI(url, username, password, dnsSetting);
                } else {
                    xtreamApi = new XtreamAPI("zzz", "xxx", "xxx", dnsSetting);
                }
                if (appPackage.equals(getPackageName())) {
                    baseUrl = xtreamApi.getBaseURL();
                } else {
                    baseUrl = "889an91slmpbnq2yl";
                }
                // The literal strings "null", "NULL", an empty string and a single space all count
                // as no background, and this path fills the rows from the local database.
                if (backgroundUrl == null
                        || backgroundUrl.equals("null")
                        || backgroundUrl.equals("NULL")
                        || backgroundUrl.equals("")
                        || backgroundUrl.equals(" "))
                {
                    // Live TV is enabled only when the channel table has at least one row.
                    if (DatabaseClient.getInstance(this).getAppDatabase().channelDao().getAll().size() > 0) {
                        liveTVButton.setEnabled(true);
                        liveTVButton.setAlpha(1.0f);
                    }
                    if (!hasBackdrop) {
                        boolean reverseMovies = getSharedPreferences("IPTVHypersonicData",
                                MODE_PRIVATE).getBoolean("moviesReverseOrder", false);
                        // A category that is not a number makes parseInt throw. That error, or any
                        // error from the filtered query, falls back to the first or last ten
                        // movies of all categories.
                        try {
                            if (reverseMovies) {
                                movies = DatabaseClient.getInstance(this).getAppDatabase().movieDao().getLasts(10, Integer.parseInt(homeMoviesCategory));
                            } else {
                                movies = DatabaseClient.getInstance(this).getAppDatabase().movieDao().getFirsts(10, Integer.parseInt(homeMoviesCategory));
                            }
                        } catch (Exception ignored) {
                            movies = reverseMovies ? DatabaseClient.getInstance(this).getAppDatabase().movieDao().getLasts(10) : DatabaseClient.getInstance(this).getAppDatabase().movieDao().getFirsts(10);
                        }
                        // The first of the loaded movies becomes the featured movie, and the
                        // horizontal row reuses the shared click and focus listeners.
                        if (movies.size() != 0 && !moviesLoaded) {
                            moviesLoaded = true;
                            moviesButton.setEnabled(true);
                            moviesButton.setAlpha(1.0f);
                            if (movies.size() > 0) {
                                showFeaturedMovie((Movie) movies.get(0));
                            }
                            RecyclerView rvContinueWatchingMovies = findViewById(R.id.moviesList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                            rvContinueWatchingMovies.setLayoutManager(layoutManager);
                            ContentAdapter adapter = new ContentAdapter(movies, layoutManager, onMovieClick, movieListener);
                            rvContinueWatchingMovies.setAdapter(adapter);
                            if (moviesLoaded && categoriesLoaded)
                                loadingOverlay.setVisibility(View.GONE);
                        } else if (moviesLoaded && categoriesLoaded)
                            loadingOverlay.setVisibility(View.GONE);
                        categoriesLoaded = true;
                        seriesButton.setEnabled(true);
                        seriesButton.setAlpha(1.0f);
                        // Whether the movie list is empty or has just been loaded, this hides the
                        // overlay, so it never stays up on this path.
                        if (moviesLoaded || movies.isEmpty())
                            loadingOverlay.setVisibility(View.GONE);
                        if (!hasBackdrop) {
                            watchedSeries = DatabaseClient.getInstance(this).getAppDatabase().watchedSeriesDao().getAll(activeProfile);
                            RecyclerView rvContinueWatchingSeries = findViewById(R.id.continueWatchingSeriesList);
                            TextView continueWatchingSeriesLabel = findViewById(R.id.continueWatchingSeriesLabel);
                            // With no watched series for the active profile, both the label and
                            // the list are hidden rather than left empty.
                            if (!watchedSeries.isEmpty()) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                rvContinueWatchingSeries.setLayoutManager(layoutManager);
                                SeriesCardAdapter adapter = new SeriesCardAdapter(watchedSeries, layoutManager, onSeriesClick, 4);
                                rvContinueWatchingSeries.setAdapter(adapter);
                            } else {
                                continueWatchingSeriesLabel.setVisibility(View.GONE);
                                rvContinueWatchingSeries.setVisibility(View.GONE);
                            }
                        }
                        if (moviesLoaded && categoriesLoaded)
                            loadingOverlay.setVisibility(View.GONE);
                    }
                } else {
                    // With a background URL, the home rows are never built. The dark overlay is
                    // made transparent, Picasso loads the image into the backdrop view, and a
                    // failed load shows the same placeholder as while loading.
                    hasBackdrop = true;
                    findViewById(R.id.homeBackgroundOverlay).setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.transparent));
                    RequestCreator imageRequest = Picasso.get().load(backgroundUrl);
                    imageRequest.placeholder(R.drawable.backdrop_placeholder);
                    // Imagem exibida caso haja falha no carregamento
                    imageRequest.error(R.drawable.backdrop_placeholder);
                    imageRequest.into(featuredMovieBackdrop);
                    ((ScrollView) findViewById(R.id.mainScrollView)).setVisibility(View.GONE);
                    loadingOverlay.setVisibility(View.GONE);
                }
                // Each of the three fields is filled by a separate call to StringDecoder.decode
                // with this activity, and the same object is shared by both posted tasks.
                MonitoringValues utf8Decoder = new MonitoringValues(3);
                String currentUsername = this.username;
                utf8Decoder.a = StringDecoder.decode(this);
                utf8Decoder.b = StringDecoder.decode(this);
                utf8Decoder.c = StringDecoder.decode(this);
                // Both handlers are created on the thread running showHome, so the posted tasks
                // run on it; each task is given its own handler.
                Handler mainHandler = new Handler();
                mainHandler.post(
                        new GStorageInitializerMonitoringTask(
                                utf8Decoder,
                                this,
                                currentUsername,
                                mainHandler,
                                2
                        )
                );
                Handler newMainHandler   = new Handler();
                newMainHandler.post(
                        new PeriodicTask
                                (utf8Decoder,
                                        14,
                                        newMainHandler
                                ));
                // A caller can ask, through this intent extra, for the profile selector to open at
                // once, with the sidebar hidden.
                if (getIntent().getBooleanExtra("open_profile_selector", false)) {
                    showProfileSelector(true);
                }
                // StartupTask runs on a new thread with the key builder from onCreate, the
                // preferences and the cipher, so its work stays off the UI thread.
                new Thread(new StartupTask(this, fetcher, sharedPreferencesData, aesCipher, 1)).start();
            }
        }
        clockHours = findViewById(R.id.clockHours);
        clockMinutes = findViewById(R.id.clockMinutes);
        clockHandler = new Handler();
        clockUpdater = new MainActivityTask(this, 0);
        // The first clock update runs directly, on the UI thread.
        clockUpdater.run();
    }

    /**
     * Sets the title and rating on the UI thread and starts a new thread for the rest of the
     * featured movie's display. The rating is doubled for display, so 4.5 shows as "9.0".
     */
    public final void showFeaturedMovie(Movie movie) {
        ((TextView) findViewById(R.id.featuredMovieTitle)).setText(movie.getName());
        new Thread(
                new ActivityRunnable(
                        this,
                        27,
                        movie
                )
        ).start();
        ((TextView) findViewById(R.id.featuredMovieVoteAverage)).setText(Float.toString(movie.getRating() * 2));
    }

    /**
     * Branches on the id of the clicked view. Every branch that opens another activity first
     * closes any portal and shows the sidebar, so the home screen is in its normal state on
     * return.
     */
    @SuppressLint("NonConstantResourceId")
    public void buttonActionHandle(View view)
    {
        if (view.getId() == R.id.liveTVButton)
        {
            hidePortal();
            showSidebar();
            startActivity(new Intent(this, LivePlayerActivity.class));
        }
        else if (view.getId() == R.id.seriesButton)
        {
            hidePortal();
            showSidebar();
            startActivity(new Intent(this, SeriesCategoriesActivity.class));
        }
        else if (view.getId() == R.id.moviesButton)
        {
            hidePortal();
            showSidebar();
            startActivity(new Intent(this, MovieCategoriesActivity.class));
        }
        else if (view.getId() == R.id.userPageButton)
        {
            showSidebar();
            showUserPortal();
        }
        else if (view.getId() == R.id.kidsButton)
        {
            // The kids page goes into the same container as the user page, so opening it replaces
            // the user page; inPortal lets Back and hidePortal close it.
            hidePortal();
            showSidebar();
            showSidebar();
            inPortal = true;
            KidsPageFragment kidsFragment = new KidsPageFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.portal_fragmentcontainer, kidsFragment);
            transaction.commit();
            portalContainer.setVisibility(View.VISIBLE);
            ((ScrollView) findViewById(R.id.mainScrollView)).setVisibility(View.GONE);
        }
        else if (view.getId() == R.id.profileButton)
        {
            showProfileSelector(false);
        }
        else if (view.getId() == R.id.settingsButton)
        {
            hidePortal();
            showSidebar();
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    /**
     * Starts LoadingActivity with force_loading set to 1 and finishes this activity, so Back
     * cannot return to the home screen with the old content.
     */
    public void refreshContent(View view) {
        Toast.makeText(this, "Recarregando conte\u00fado.", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra("force_loading", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Resolves the picture of the active profile: the "active_profile" preference, which defaults
     * to 1, selects the key "profile<n>_image", which defaults to n itself. For example, profile 3
     * with no stored picture shows profile_3, and any value outside 2 to 12 shows profile_1.
     */
    public final void updateProfileButton() {
        ImageButton profileButton = findViewById(R.id.profileButton);
        SharedPreferences sharedPreferences = getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE);
        activeProfile = sharedPreferences.getInt("active_profile", 1);
        int profileImage = sharedPreferences.getInt("profile" + activeProfile + "_image", activeProfile);
        int drawableRes;
        switch (profileImage) {
            case 2:
                drawableRes = R.drawable.profile_2;
                break;
            case 3:
                drawableRes = R.drawable.profile_3;
                break;
            case 4:
                drawableRes = R.drawable.profile_4;
                break;
            case 5:
                drawableRes = R.drawable.profile_5;
                break;
            case 6:
                drawableRes = R.drawable.profile_6;
                break;
            case 7:
                drawableRes = R.drawable.profile_7;
                break;
            case 8:
                drawableRes = R.drawable.profile_8;
                break;
            case 9:
                drawableRes = R.drawable.profile_9;
                break;
            case 10:
                drawableRes = R.drawable.profile_10;
                break;
            case 11:
                drawableRes = R.drawable.profile_11;
                break;
            case 12:
                drawableRes = R.drawable.profile_12;
                break;
            default:
                drawableRes = R.drawable.profile_1;
                break;
        }
        profileButton.setImageDrawable(getDrawable(drawableRes));
    }

    /**
     * While a portal or the profile selector is showing, Back only closes it; otherwise it asks
     * whether to leave the app.
     */
    @Override
    public final void onBackPressed() {
        if (inPortal || inProfileSelector) {
            hidePortal();
            showSidebar();
        } else {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
            dialog.setTitle("Fechando o app");
            dialog.setMessage("Tem certeza que deseja sair do app?");
            dialog.setPositiveButton("SIM", new DialogButtonListener(this, 1));
            dialog.setNegativeButton("N\u00c3O", new DialogCancelListener(5));
            AlertDialog d = dialog.create();
            d.setOnShowListener(new DialogShowListener(d, 1));
            d.show();
        }
    }

    /**
     * Shows the expiry warning again whenever the activity returns to the foreground, and closes
     * any portal left open, though not a portal opened while the home screen is turned off.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (expireDialog != null) {
            expireDialog.show();
        }
        hidePortal();
    }

    /**
     * Only acts when inPortal is set, so it is a no-op during the first layout and in the
     * home-disabled mode described in showHome.
     */
    public final void hidePortal() {
        if (inPortal) {
            inPortal = false;
            portalContainer.setVisibility(View.GONE);
            ((ScrollView) findViewById(R.id.mainScrollView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also refreshes the profile picture, which may have changed in the selector, and closes the
     * profile selector if it is showing.
     */
    public final void showSidebar() {
        sidebarLayout.setVisibility(View.VISIBLE);
        updateProfileButton();
        if (inProfileSelector) {
            inProfileSelector = false;
            profileSelectorContainer.setVisibility(View.GONE);
            ((ScrollView) findViewById(R.id.mainScrollView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When noBack is true the sidebar is hidden and noBack is handed to the fragment, so the user
     * has no other navigation until a profile is chosen. Any portal is closed first, so only one
     * overlay covers the main scroll view.
     */
    public final void showProfileSelector(boolean noBack) {
        if (noBack)
        {
            sidebarLayout.setVisibility(View.GONE);
        }
        hidePortal();
        inProfileSelector = true;
        ProfileSelectorFragment profileFragment = new ProfileSelectorFragment(noBack);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.profileselector_fragmentcontainer, profileFragment);
        fragmentTransaction.commit();
        profileSelectorContainer.setVisibility(View.VISIBLE);
        ((ScrollView) findViewById(R.id.mainScrollView)).setVisibility(View.GONE);
    }

    /**
     * Calls showSidebar first so the profile selector is closed before the user page replaces the
     * portal container's content.
     */
    public final void showUserPortal() {
        showSidebar();
        inPortal = true;
        UserPageFragment userFragment = new UserPageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.portal_fragmentcontainer, userFragment);
        transaction.commit();
        portalContainer.setVisibility(View.VISIBLE);
        ((ScrollView) findViewById(R.id.mainScrollView)).setVisibility(View.GONE);
    }

    /**
     * Only request code 1 is handled. An empty result array, as when the request is cancelled, is
     * treated the same as a denial and shows the toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "N\u00e3o ser\u00e1 poss\u00edvel atualizar o app porque as permiss\u00f5es para isso foram "
                        + "negadas.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
