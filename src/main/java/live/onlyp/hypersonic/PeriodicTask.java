package live.onlyp.hypersonic;

import android.os.Handler;

import androidx.media3.common.Player;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

/**
 * A task that posts itself again on its handler (R8 merged them as androidx.appcompat.widget.j_2);
 * kind picks the job.
 */
public final class PeriodicTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Handler handler;

    /**
     * Both constructors fill the same fields. They differ only in argument order.
     */
    public PeriodicTask(Object target, Handler handler, int kind) {
        this.kind = kind;
        this.target = target;
        this.handler = handler;
    }

    public PeriodicTask(Object target, int kind, Handler handler) {
        this(target, handler, kind);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 13: {
                // Every 5 s the player stores how far the movie or episode has played (in seconds,
                // as the resume dialogs read it), and at the end of an episode offers the next one
                MediaPlayerActivity activity = (MediaPlayerActivity) this.target;
                // For kind 13 this is the only way out without posting again, so the loop stops
                // once the activity is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (activity.player != null) {
                    AppDatabase database = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase();
                    if (activity.player.isPlaying()) {
                        // Milliseconds become whole seconds, truncated: 12,345 ms is stored as 12.
                        long position = activity.player.getCurrentPosition() / 1000;
                        // parseInt throws if the intent has no numeric stream_id extra.
                        int streamId = Integer.parseInt(activity.getIntent().getStringExtra("stream_id"));
                        // A non-zero seriesId means an episode is playing, so the episode row is
                        // updated instead of the movie row.
                        if (activity.seriesId != 0) {
                            WatchedSeriesEpisode watchedEpisode = database.watchedSeriesEpisodeDao().getOne(streamId, activity.activeProfile);
                            // Only an existing row is updated. No row is created here when none is
                            // found.
                            if (watchedEpisode != null) {
                                watchedEpisode.setCurrentPosition(position);
                                database.watchedSeriesEpisodeDao().update(watchedEpisode);
                            }
                        } else {
                            WatchedMovie watchedMovie = database.watchedMovieDao().getOne(streamId, activity.activeProfile);
                            if (watchedMovie != null) {
                                watchedMovie.setCurrentPosition(position);
                                database.watchedMovieDao().update(watchedMovie);
                            }
                        }
                    } else if (activity.player.getPlaybackState() == Player.STATE_ENDED && activity.episode != null && !activity.controlsVisible) {
                        // Setting the flag before showing keeps the later ticks from opening the
                        // dialog again while the flag stays set.
                        activity.controlsVisible = true;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                        builder.setTitle("Assistir o pr\u00f3ximo epis\u00f3dio?");
                        builder.setMessage(activity.episode.getTitle());
                        builder.setPositiveButton("Sim", new MediaPlayerDialogListener(activity, 0));
                        builder.setNegativeButton("N\u00e3o", new MediaPlayerDialogListener(activity, 1));
                        builder.show();
                    }
                }
                // Posting again even when the player is null or paused keeps the loop running
                // until the activity goes.
                this.handler.postDelayed(this, 5000);
                return;
            }
            default:
                // 14, the home screen's watch over its MonitoringValues: the values and the service they name are
                // hidden, so there is nothing to watch and the task does not post itself again
                return;
        }
    }
}
