/*
 * Shows one series' detail screen for the active profile. onCreate finds the series from intent
 * extras, fills in its text fields and backdrop, sets the favorite button label and starts
 * background loaders. It then lists same-category series in shuffled order. selectSeason stores
 * the chosen season in the profile's WatchedSeries row and binds that season's episodes.
 * playEpisode marks the series and episode as watched, then either passes a built stream URL to an
 * external viewer or opens MediaPlayerActivity, possibly asking first whether to resume. The
 * shared fields series, profileId and seasons must be filled before selectSeason or playEpisode
 * can do their work.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.SecretKey;

import adapters.EpisodeClickListener;
import adapters.SeriesCardAdapter;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;
import tasks.SeriesInfoLoader;
import app.ui.ClickHandler;
import security.AesCipher;
import security.Constants;
import security.KeyStoreHelper;
import strings.StringDecoder;

public class SeriesActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Intent extra keys read in onCreate; when both the id and the num extras are non-zero, the id
     * extra wins and the num extra is ignored.
     */
    public static final String EXTRA_SERIES_NUM = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_SERIES_KEY = StringDecoder.decode(new byte[]{});

    public static final String EXTRA_SERIES_ID = StringDecoder.decode(new byte[]{});
    /**
     * Set by selectSeason to the first episode of the chosen season whose isWatched is false, or
     * left null when every episode is watched; the adapter and the scroll position both use it.
     */
    public SeriesEpisode firstUnwatchedEpisode;
    /**
     * The trailer button starts hidden; addToFavButton and playTrailerButton get
     * SeriesClickListener with codes 0 and 1 respectively.
     */
    public Button addToFavButton, playTrailerButton, continueWatchingButton;
    public SeriesEpisode episode;
    /**
     * True only when the series exists, a FavoriteSeries row exists for it and this profile, and
     * that row reports isFavorite.
     */
    public boolean favorite;
    public int profileId;
    /**
     * Raw list whose elements are cast to SeriesSeason and indexed by season position in
     * selectSeason; while it is null or empty, selectSeason returns at once.
     */
    public ArrayList seasons;
    public WatchedSeriesEpisode watchedEpisode;
    public Series series;
    public String label;
    public int count;
    /**
     * Up to 50 series from the same category, shuffled in place; it stays null when the lookup
     * throws, for example because series is null.
     */
    public List recentSeries;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        playTrailerButton = (Button) findViewById(R.id.playTrailerButton);
        playTrailerButton.setVisibility(View.GONE);
        addToFavButton = (Button) findViewById(R.id.addToFavButton);
        continueWatchingButton = (Button) findViewById(R.id.continueWatchingButton);
        // Preferences file and key names are decoded at runtime; a missing profile key gives
        // profile 1.
        SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(new byte[]{}), MODE_PRIVATE);
        profileId = preferences.getInt(StringDecoder.decode(new byte[]{}), 1);
        // Zero is the default for both extras and means "absent"; with neither present, series
        // stays null, and the later blocks that dereference it throw inside their try blocks and
        // are skipped.
        if (getIntent().getIntExtra(EXTRA_SERIES_ID, 0) != 0 || getIntent().getIntExtra(EXTRA_SERIES_NUM, 0) != 0) {

            // Example: id 12 with num 5 loads by series id 12, while id 0 with num 5 loads by num
            // 5.
            if (getIntent().getIntExtra(EXTRA_SERIES_ID, 0) != 0) {
                series = DatabaseClient.getInstance(this).getAppDatabase()
                        .seriesDao().getOneBySeriesId(getIntent().getIntExtra(EXTRA_SERIES_ID, 0));
            } else {
                series = DatabaseClient.getInstance(this).getAppDatabase()
                        .seriesDao().getOneByNum(getIntent().getIntExtra(EXTRA_SERIES_NUM, 0));
            }
            // The favorite lookup is skipped when no series row was found, so fav is null and
            // favorite ends up false.
            FavoriteSeries fav = series != null ? DatabaseClient.getInstance(this).getAppDatabase()
                    .favoriteSeriesDao().getOne(series.getSeriesId(), profileId) : null;
            favorite = series != null && fav != null && fav.isFavorite();

            try {
                if (favorite) {
                    addToFavButton.setText(R.string.removeFromFavorites);
                } else {
                    addToFavButton.setText(R.string.addToFavorites);
                }
                addToFavButton.setEnabled(true);
            } catch (Exception e) {
            }

            try {
                ((TextView) findViewById(R.id.seriesTitle)).setText(series.getName());
                ((TextView) findViewById(R.id.seriesPlot)).setText(series.getPlot());
                ((TextView) findViewById(R.id.seriesCast)).setText(series.getCast());
                ((TextView) findViewById(R.id.seriesRating)).setText(String.format(StringDecoder.decode(new byte[]{}), series.getRating() * 2));
                ((TextView) findViewById(R.id.seriesGenre)).setText(series.getGenre());

                // The backdrop is loaded only when its URL is non-null and not blank once spaces
                // are removed; a value of only spaces is skipped and the view keeps its layout
                // image.
                if (series.getBackdrop() != null && !series.getBackdrop().replaceAll(" ", "").equals("")) {
                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso
                            .get()
                            .load(series.getBackdrop());
                    // Picasso shows the placeholder until the remote image arrives, then draws the
                    // loaded image into the backdrop view.
                    request.placeholder(R.drawable.backdrop_placeholder);
                    request.into((ImageView) findViewById(R.id.seriesBackdrop));
                }
                // SeriesLoadTask runs off the main thread with code 0 and this activity as its
                // target.
                new Thread(new SeriesLoadTask(this, 0)).start();
                // The click listeners are attached only after every field above is filled; an
                // exception on any earlier line of this block leaves both buttons without
                // listeners.
                addToFavButton.setOnClickListener(new SeriesClickListener(this, 0));
                playTrailerButton.setOnClickListener(new SeriesClickListener(this, 1));

            } catch (Exception e) {
            }

            // SeriesInfoLoader is started here and again in onResume; because onResume always
            // follows onCreate, a fresh launch starts two loaders for the same series.
            try {
                final int mode = 4;
                final int seriesId = series.getSeriesId();
                new Thread(new SeriesInfoLoader(seriesId, mode, SeriesActivity.this)).start();

            } catch (Exception e) {
            }

        }
        // getLasts returns at most 50 series of this category; recentSeries refers to the same
        // list object, so it also sees the shuffled order.
        try {
            List all = DatabaseClient.getInstance(this).getAppDatabase()
                    .seriesDao().getLasts(50, series.getCategoryId());
            recentSeries = all;
            Collections.shuffle(all);
        } catch (Exception e) {
        }

        final RecyclerView recents_list = (RecyclerView) findViewById(R.id.moviesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recents_list.setLayoutManager(layoutManager);
        // adapterListener is a field initializer, so it is already built when onCreate runs;
        // recentSeries may still be null here if the lookup above failed.
        SeriesCardAdapter adapter = new SeriesCardAdapter(recentSeries, layoutManager, adapterListener, 2);
        recents_list.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            final int mode = 4;
            final int seriesId = series.getSeriesId();
            // Restarts the mode-4 loader each time the screen returns to the foreground; with
            // series null the call throws and is ignored.
            new Thread(new SeriesInfoLoader(seriesId, mode, SeriesActivity.this)).start();

        } catch (Exception e) {

        }
    }

    /**
     * Plays an episode by one of two routes chosen by a boolean preference. episode_position and
     * season_position are indexes, and continueWatching skips the resume prompt.
     */
    public final void playEpisode(SeriesEpisode episode, int episode_position, int season_position, boolean continueWatching) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), MODE_PRIVATE);

        // When the decoded flag is set, playback goes to an external app; otherwise it goes to
        // MediaPlayerActivity.
        if (preferences.getBoolean(StringDecoder.decode(new byte[]{}), false)) {
            KeyStoreHelper keyStoreHelper = new KeyStoreHelper(getApplicationContext());
            // The keystore key is created on first use, then fetched by alias, so later calls
            // reuse the same key.
            if (!keyStoreHelper.hasKey()) {

                keyStoreHelper.createKey(StringDecoder.decode(new byte[]{}));
            }
            SecretKey key = keyStoreHelper.getKey(StringDecoder.decode(new byte[]{}));
            int keyNumber = Constants.VALUE;
            AesCipher cipher256 = new AesCipher();
            String url = preferences.getString(StringDecoder.decode(new byte[]{}), null);
            String username = preferences.getString(StringDecoder.decode(new byte[]{}), null);
            String password = preferences.getString(StringDecoder.decode(new byte[]{}), null);

            // If any stored credential is missing, the method returns with nothing played and no
            // watched state written.
            if (url == null || username == null || password == null) {
                return;
            }

            url = cipher256.decrypt(url, key);
            username = cipher256.decrypt(username, key);
            password = cipher256.decrypt(password, key);

            // The stream URL is built from the decrypted base URL, credentials, episode id and
            // container extension, joined by decoded separators.
            url = url
                    + StringDecoder.decode(new byte[]{})
                    + username
                    + StringDecoder.decode(new byte[]{})
                    + password
                    + StringDecoder.decode(new byte[]{})
                    + episode.getId()
                    + StringDecoder.decode(new byte[]{})
                    + episode.getContainerExtension();

            // ACTION_VIEW with the decoded MIME type lets the system choose an app that can open
            // the stream.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), StringDecoder.decode(new byte[]{}));
            try {
                // This path needs an existing WatchedSeries row; if getOne returns null,
                // setWatched throws, the toast is shown and playback does not start.
                WatchedSeries wSeries = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .watchedSeriesDao().getOne(series.getSeriesId(), profileId);
                wSeries.setWatched(true);
                wSeries.setTimestamp(System.currentTimeMillis());
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .watchedSeriesDao().update(wSeries);

                WatchedSeriesEpisode wEpisode = new WatchedSeriesEpisode();
                // A non-numeric episode id makes parseInt throw inside the try, which also ends in
                // the toast.
                wEpisode.setEpisodeId(Integer.parseInt(episode.getId()));
                wEpisode.setSeriesId(series.getSeriesId());
                wEpisode.setProfile(profileId);
                wEpisode.setWatched(true);
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .watchedSeriesEpisodeDao().insert(wEpisode);
                // startActivity sits inside the try, so ActivityNotFoundException when no app can
                // handle the URI also shows the toast instead of crashing.
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), StringDecoder.decode(new byte[]{}),
                        Toast.LENGTH_SHORT).show();
            }


        } else {
            // On the internal route the id is parsed outside any try, so a non-numeric episode id
            // throws out of playEpisode.
            WatchedSeriesEpisode wEpisode = DatabaseClient.getInstance(getApplicationContext())
                    .getAppDatabase().watchedSeriesEpisodeDao()
                    .getOne(Integer.parseInt(episode.getId()), profileId);
            // A row is inserted only when none exists; an existing row keeps its saved
            // currentPosition, which is used below.
            if (wEpisode == null) {
                try {
                    WatchedSeriesEpisode newEpisode = new WatchedSeriesEpisode();
                    newEpisode.setEpisodeId(Integer.parseInt(episode.getId()));
                    newEpisode.setSeriesId(series.getSeriesId());
                    newEpisode.setProfile(profileId);
                    newEpisode.setWatched(true);
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                            .watchedSeriesEpisodeDao().insert(newEpisode);
                } catch (Exception e) {

                }
            }

            // This branch also needs an existing WatchedSeries row, such as the one selectSeason
            // inserts; without it the next line throws out of the method.
            WatchedSeries wSeries = DatabaseClient.getInstance(getApplicationContext())
                    .getAppDatabase().watchedSeriesDao().getOne(series.getSeriesId(), profileId);
            wSeries.setWatched(true);
            wSeries.setTimestamp(System.currentTimeMillis());
            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                    .watchedSeriesDao().update(wSeries);
            Context context = getApplicationContext();
            final Intent intent = new Intent(context, MediaPlayerActivity.class);
            intent.putExtra("media_title", episode.getTitle());
            intent.putExtra("media_type", StringDecoder.decode(new byte[]{}));
            intent.putExtra("stream_id", episode.getId());
            intent.putExtra("container_extension", episode.getContainerExtension());
            intent.putExtra("series_id", series.getSeriesId());
            // season_number carries the season index passed in, not a season number read from
            // SeriesSeason.
            intent.putExtra("season_number", season_position);
            intent.putExtra("episode_position", episode_position);
            // NEW_TASK is set because the intent is started with startActivity, and the context it
            // was built from is the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With a saved position and no continueWatching request, the user is asked first. The
            // dialog's listeners receive the prepared intent and decide whether to start it, so
            // this method returns without launching.
            if (wEpisode != null && wEpisode.getCurrentPosition() != 0 && !continueWatching) {
                com.google.android.material.dialog.MaterialAlertDialogBuilder dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
                dialog.setTitle(StringDecoder.decode(new byte[]{}));
                String message = StringDecoder.decode(new byte[]{});
                dialog.setMessage(message);
                dialog.setCancelable(true);
                dialog.setPositiveButton("SIM", new DialogActionListener(this, intent, wEpisode, 1));
                dialog.setNegativeButton("", new UnlockDialogClickListener(this, 4, intent));
                // -1 is DialogInterface.BUTTON_POSITIVE, so focus starts on the positive button
                // for D-pad navigation.
                dialog.show().getButton(-1).requestFocus();
                return;
            }
            // Reached only when continueWatching is true or no position is saved; the saved
            // position is passed on so the player can resume there.
            if (wEpisode != null && wEpisode.getCurrentPosition() != 0) {
                intent.putExtra("playback_position", wEpisode.getCurrentPosition());
            }
            startActivity(intent);
        }
    }

    public final void selectSeason(int position) {

        // Rejects an out-of-range index: with 3 seasons, position 3 fails the check 2 < 3 and the
        // method returns; negative positions are not checked here.
        if (seasons == null || seasons.size() == 0 || (seasons.size() - 1) < position) {
            return;
        }
        try {
            // Stores the selection per series and profile, inserting a row with watched false when
            // none exists; database errors are swallowed and the episode list is still bound.
            WatchedSeries wSeries = DatabaseClient.getInstance(getApplicationContext())
                    .getAppDatabase().watchedSeriesDao().getOne(series.getSeriesId(), profileId);
            if (wSeries != null) {
                wSeries.setSelectedSeason(position);
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .watchedSeriesDao().update(wSeries);
            } else {
                wSeries = new WatchedSeries();
                wSeries.setSeriesId(series.getSeriesId());
                wSeries.setWatched(false);
                wSeries.setSelectedSeason(position);
                wSeries.setProfile(profileId);
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .watchedSeriesDao().insert(wSeries);

            }

        } catch (Exception e) {

        }

        // Reset first so a season with every episode watched leaves null instead of an episode
        // from the previous season.
        firstUnwatchedEpisode = null;
        for (SeriesEpisode episode : ((SeriesSeason) seasons.get(position)).getEpisodes()) {
            if (episode.isWatched()) {

            } else {
                firstUnwatchedEpisode = episode;
                break;
            }
        }
        final RecyclerView episodes_list = (RecyclerView) findViewById(R.id.episodesRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        episodes_list.setLayoutManager(layoutManager);
        if (seasons.size() > 0) {
            // The adapter gets the season's episodes, the highlighted first unwatched one, and a
            // listener holding the season position.
            ContentAdapter2 adapter = new ContentAdapter2(((SeriesSeason) seasons.get(position)).getEpisodes(), firstUnwatchedEpisode, new EpisodeClickListener(position, 1, this));
            episodes_list.setAdapter(adapter);
            if (firstUnwatchedEpisode != null) {
                // Scrolls to the first unwatched episode's index; for example, with episodes 1 and
                // 2 watched, the list jumps to index 2.
                episodes_list.scrollToPosition(((SeriesSeason) seasons.get(position)).getEpisodes().indexOf(firstUnwatchedEpisode));
            }
        }
    }

    /**
     * Built when the activity is constructed, so it exists before onCreate passes it to
     * SeriesCardAdapter.
     */
    public final ClickHandler adapterListener = new ClickHandler(7, this);

}
