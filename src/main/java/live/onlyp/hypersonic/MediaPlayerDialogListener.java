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
        int i2 = this.mode;
        MediaPlayerActivity mediaPlayerActivity3 = this.activity;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(mediaPlayerActivity3, "");
                Intent intent = new Intent(mediaPlayerActivity3, MediaPlayerActivity.class);
                SeriesEpisode seriesEpisode = mediaPlayerActivity3.episode;
                Intrinsics.checkNotNull(seriesEpisode);
                intent.putExtra("media_title", seriesEpisode.getTitle());
                intent.putExtra("media_type", "series");
                SeriesEpisode seriesEpisode2 = mediaPlayerActivity3.episode;
                Intrinsics.checkNotNull(seriesEpisode2);
                intent.putExtra("stream_id", seriesEpisode2.getId());
                SeriesEpisode seriesEpisode3 = mediaPlayerActivity3.episode;
                Intrinsics.checkNotNull(seriesEpisode3);
                intent.putExtra("container_extension", seriesEpisode3.getContainerExtension());
                intent.putExtra("series_id", mediaPlayerActivity3.seriesId);
                intent.putExtra("season_number", mediaPlayerActivity3.getIntent().getIntExtra("season_number", 0));
                intent.putExtra("episode_position", mediaPlayerActivity3.episodePosition + 1);
                mediaPlayerActivity3.startActivity(intent);
                try {
                    mediaPlayerActivity3.finish();
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(mediaPlayerActivity3, "");
                try {
                    Intrinsics.checkNotNull(dialogInterface);
                    dialogInterface.cancel();
                } catch (Exception e2) {
                }
                mediaPlayerActivity3.controlsVisible = true;
                return;
        }
    }
}
