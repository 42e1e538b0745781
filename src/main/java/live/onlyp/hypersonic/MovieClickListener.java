/*
 * Handles two buttons on a MovieActivity, selected by the type passed at construction. Type 0
 * toggles the movie's favorite state for the active profile in the database and updates the button
 * label. Any other type opens YouTubePlayerActivity with the activity's unusedLabel as the video
 * key. Database calls run inside onClick, on the thread that delivers the click.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;

public final class MovieClickListener implements View.OnClickListener {
    public final int type;
    public final MovieActivity activity;

    public MovieClickListener(MovieActivity movieActivity, int type) {
        this.type = type;
        this.activity = movieActivity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;
        MovieActivity activity = this.activity;
        switch (i) {
            case 0: {
                // The button stays disabled until the database write and the label change are both
                // done.
                activity.addToFavButton.setEnabled(false);
                TextView button = activity.addToFavButton;
                // The label defaults to the add text; only the add branch below switches it to the
                // remove text.
                int textId = R.string.addToFavorites;
                if (activity.isFavorite) {
                    // Removal expects a row to exist for this stream and profile. It clears that
                    // row's favorite flag and updates the row rather than deleting it.
                    FavoriteMovie movie = DatabaseClient.getInstance(activity).getAppDatabase().favoriteMovieDao().getOne(activity.movie.getStreamId(), activity.activeProfile);
                    movie.setFavorite(false);
                    DatabaseClient.getInstance(activity).getAppDatabase().favoriteMovieDao().update(movie);
                    activity.isFavorite = false;
                } else {
                    // Adding builds a new row for the stream and the active profile with the
                    // favorite flag set and inserts it.
                    FavoriteMovie movie2 = new FavoriteMovie();
                    movie2.setStreamId(activity.movie.getStreamId());
                    movie2.setFavorite(true);
                    movie2.setProfile(activity.activeProfile);
                    DatabaseClient.getInstance(activity).getAppDatabase().favoriteMovieDao().insert(movie2);
                    button = activity.addToFavButton;
                    textId = R.string.removeFromFavorites;
                    activity.isFavorite = true;
                }
                button.setText(textId);
                activity.addToFavButton.setEnabled(true);
                activity.addToFavButton.requestFocus();
                return;
            }
            default: {
                activity.getClass();
                Intent intent = new Intent(activity.getApplicationContext(), YouTubePlayerActivity.class);
                intent.putExtra(YouTubePlayerActivity.EXTRA_VIDEO_KEY, activity.unusedLabel);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
