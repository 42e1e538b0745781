/*
 * Opens a detail screen for a poster tapped in MainActivity's lists. Mode 0 looks up the movie at
 * the tapped row and starts MovieActivity with its number. Any other mode looks up a watched
 * series and starts SeriesActivity with its number and a true flag.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.view.View;

import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

public final class PosterClickListener implements View.OnClickListener {
    public final MainActivity activity;
    // 0 opens a movie, otherwise a watched series
    public final int mode;

    public PosterClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        MainActivity mainActivity2 = this.activity;
        switch (i) {
            case 0:
                // The view's tag must hold its ViewHolder, and the binding adapter position
                // indexes straight into movies, so that list must match the adapter's order;
                // NO_POSITION (-1) would make get throw.
                int movieIndex = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) view.getTag()).getBindingAdapterPosition();
                Movie movie = (Movie) mainActivity2.movies.get(movieIndex);
                Intent intent2 = new Intent(mainActivity2.getApplicationContext(), MovieActivity.class);
                intent2.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.getNum());
                mainActivity2.startActivity(intent2);
                break;
            default:
                // Same lookup as the movie case, but indexing watchedSeries, which must match this
                // adapter's order.
                int seriesIndex = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) view.getTag()).getBindingAdapterPosition();
                Series series = (Series) mainActivity2.watchedSeries.get(seriesIndex);
                Intent intent3 = new Intent(mainActivity2.getApplicationContext(), SeriesActivity.class);
                intent3.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series.getNum());
                intent3.putExtra(SeriesActivity.EXTRA_SERIES_KEY, true);
                mainActivity2.startActivity(intent3);
                break;
        }
    }
}
