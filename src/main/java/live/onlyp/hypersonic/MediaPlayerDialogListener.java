/*
 * Handles a button on a dialog shown over the media player. Mode 0 starts a new
 * MediaPlayerActivity from the current episode's title, id and container extension, with the
 * series id, the season and the episode position advanced by one, and then closes this activity.
 * Any other mode cancels the dialog and marks the controls as visible.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.content.Intent;

import live.onlyp.hypersonic.db.SeriesEpisode;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayerDialogListener implements DialogInterface.OnClickListener {
    public final MediaPlayerActivity activity;
    // 0 reopens the player with the current episode, otherwise the dialog is dismissed
    public final int mode;

    public MediaPlayerDialogListener(MediaPlayerActivity mediaPlayerActivity, int i) {
        this.mode = i;
        this.activity = mediaPlayerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "");
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                SeriesEpisode seriesEpisode = activity.episode;
                // checkNotNull throws if episode is null, so mode 0 needs the activity to hold a
                // series episode.
                Intrinsics.checkNotNull(seriesEpisode);
                intent.putExtra("media_title", seriesEpisode.getTitle());
                intent.putExtra("media_type", "series");
                SeriesEpisode seriesEpisode2 = activity.episode;
                Intrinsics.checkNotNull(seriesEpisode2);
                intent.putExtra("stream_id", seriesEpisode2.getId());
                SeriesEpisode seriesEpisode3 = activity.episode;
                Intrinsics.checkNotNull(seriesEpisode3);
                intent.putExtra("container_extension", seriesEpisode3.getContainerExtension());
                intent.putExtra("series_id", activity.seriesId);
                // The season comes from the intent that started this activity, defaulting to 0
                // when that extra is absent.
                intent.putExtra("season_number", activity.getIntent().getIntExtra("season_number", 0));
                // Position is the current index plus one: with episodePosition 2 the new activity
                // receives 3.
                intent.putExtra("episode_position", activity.episodePosition + 1);
                activity.startActivity(intent);
                // finish runs only after startActivity, so the new player is already launched; any
                // exception from finish is ignored.
                try {
                    activity.finish();
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "");
                try {
                    // A null dialog or a failing cancel is swallowed, and controlsVisible is set
                    // to true either way.
                    Intrinsics.checkNotNull(dialogInterface);
                    dialogInterface.cancel();
                } catch (Exception e2) {
                }
                activity.controlsVisible = true;
                return;
        }
    }
}
