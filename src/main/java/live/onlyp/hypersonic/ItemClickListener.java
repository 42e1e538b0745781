/*
 * Click handler for search results: type 0 opens MovieActivity for an entry of the fragment's
 * movies list, any other type opens SeriesActivity for an entry of its series list. The clicked
 * view's tag must be the row's RecyclerView ViewHolder, and its adapter position indexes the list
 * directly, so the adapter binding these rows must set that tag and show the same list in the same
 * order. Only the item's num is passed on, under the activity's extra key.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

public final class ItemClickListener implements View.OnClickListener {
   public final int type;
   public final SearchFragment fragment;

   public ItemClickListener(SearchFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      SearchFragment fragment = this.fragment;
      switch(type) {
      case 0:
         // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
         // adapter position, and get(-1) would then throw.
         int moviePosition = ((androidx.recyclerview.widget.RecyclerView.ViewHolder)view.getTag()).getBindingAdapterPosition();
         Movie movie = (Movie)fragment.movies.get(moviePosition);
         Context movieContext = fragment.getContext();
         Intent movieIntent = new Intent(movieContext, MovieActivity.class);
         String movieKey = MovieActivity.EXTRA_MOVIE_NUM;
         movieIntent.putExtra(movieKey, movie.getNum());
         fragment.startActivity(movieIntent);
         break;
      default:
         int seriesPosition = ((androidx.recyclerview.widget.RecyclerView.ViewHolder)view.getTag()).getBindingAdapterPosition();
         Series series = (Series)fragment.series.get(seriesPosition);
         Context seriesContext = fragment.getContext();
         Intent seriesIntent = new Intent(seriesContext, SeriesActivity.class);
         String seriesKey = SeriesActivity.EXTRA_SERIES_NUM;
         seriesIntent.putExtra(seriesKey, series.getNum());
         fragment.startActivity(seriesIntent);
      }

   }
}
