/*
 * Re-queries the fragment's movies in alphabetical order when an A to Z or Z to A button is
 * clicked, and rebinds the grid. It writes the new list into the fragment's movies field and
 * clears initialLoad. It then installs a fresh five-column GridLayoutManager and ContentAdapter
 * that share the fragment's item click handler. Favourites use the favourites DAO with the
 * fragment's sortOrder; every other category id uses the movie DAO with the category id alone.
 */
package live.onlyp.hypersonic;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickHandler;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class MovieSortClickListener implements View.OnClickListener {
    // 0 sorts A to Z, any other value Z to A
    public final int mode;
    /**
     * The fragment's inflated root, searched for the moviesList grid; the clicked view passed to
     * onClick is not used.
     */
    public final View view;
    /**
     * Its arguments are read without a null check, so it must have been created with arguments
     * holding the category id.
     */
    public final MovieCategoryFragment fragment;

    public MovieSortClickListener(MovieCategoryFragment fragment, View v, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        View view2 = this.view;
        MovieCategoryFragment movieCategoryFragment = this.fragment;
        switch (i) {
            case 0:
                movieCategoryFragment.initialLoad = false;
                // Ids -2 and -1 would reach the category branch, but the fragment hides the
                // filtering buttons for those lists.
                int categoryId = movieCategoryFragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey);
                ClickHandler clickHandler = movieCategoryFragment.itemListener;
                // Category id 0 holds the favourites
                if (categoryId == 0) {
                    movieCategoryFragment.movies = DatabaseClient.getInstance(movieCategoryFragment.getContext()).getAppDatabase().favoriteMovieDao().getAllWithDataAZ(movieCategoryFragment.sortOrder);
                    RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.moviesList);
                    // ContentAdapter receives the same layout manager that the grid uses.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(movieCategoryFragment.getContext(), 5);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(new ContentAdapter(movieCategoryFragment.movies, gridLayoutManager, clickHandler));
                    return;
                } else {
                    // The fragment's reverse preference is not applied here, so the list is shown
                    // in the query's own order.
                    movieCategoryFragment.movies = DatabaseClient.getInstance(movieCategoryFragment.getContext()).getAppDatabase().movieDao().getFromCategoryAZ(movieCategoryFragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey));
                    RecyclerView recyclerView2 = (RecyclerView) view2.findViewById(R.id.moviesList);
                    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(movieCategoryFragment.getContext(), 5);
                    recyclerView2.setLayoutManager(gridLayoutManager2);
                    recyclerView2.setAdapter(new ContentAdapter(movieCategoryFragment.movies, gridLayoutManager2, clickHandler));
                    return;
                }
            default:
                // Z to A mirrors the A to Z branch, calling the ZA queries instead.
                movieCategoryFragment.initialLoad = false;
                // categoryId is the local declared in case 0; Java switch cases share one scope,
                // so it is reassigned here.
                categoryId = movieCategoryFragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey);
                ClickHandler clickHandler2 = movieCategoryFragment.itemListener;
                if (categoryId == 0) {
                    movieCategoryFragment.movies = DatabaseClient.getInstance(movieCategoryFragment.getContext()).getAppDatabase().favoriteMovieDao().getAllWithDataZA(movieCategoryFragment.sortOrder);
                    RecyclerView recyclerView3 = (RecyclerView) view2.findViewById(R.id.moviesList);
                    GridLayoutManager gridLayoutManager3 = new GridLayoutManager(movieCategoryFragment.getContext(), 5);
                    recyclerView3.setLayoutManager(gridLayoutManager3);
                    recyclerView3.setAdapter(new ContentAdapter(movieCategoryFragment.movies, gridLayoutManager3, clickHandler2));
                } else {
                    movieCategoryFragment.movies = DatabaseClient.getInstance(movieCategoryFragment.getContext()).getAppDatabase().movieDao().getFromCategoryZA(movieCategoryFragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey));
                    RecyclerView recyclerView4 = (RecyclerView) view2.findViewById(R.id.moviesList);
                    GridLayoutManager gridLayoutManager4 = new GridLayoutManager(movieCategoryFragment.getContext(), 5);
                    recyclerView4.setLayoutManager(gridLayoutManager4);
                    recyclerView4.setAdapter(new ContentAdapter(movieCategoryFragment.movies, gridLayoutManager4, clickHandler2));
                }
        }
    }
}
