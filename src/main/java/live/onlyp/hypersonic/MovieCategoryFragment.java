/*
 * Shows the movies of one category in a five-column grid, with three buttons to reorder them and
 * an overlay for locked categories. onCreateView reads the password, reverse flag and sort order
 * from shared preferences. Only when the arguments carry all three keys does it load the list from
 * the matching DAO and bind a new ContentAdapter. The loaded list is kept in movies, and the
 * listeners are handed this fragment, so MovieSortClickListener later replaces movies and the
 * adapter. The item click handler is created once per fragment and shared by every adapter it
 * builds.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.ui.ClickHandler;
import listeners.ScreenClickListener;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import strings.StringDecoder;

public class MovieCategoryFragment extends androidx.fragment.app.Fragment {
    public static final String categoryIdKey = StringDecoder.decode(new byte[0]);
    public static final String categoryNameKey = StringDecoder.decode(new byte[0]);
    public static final String lockedKey = StringDecoder.decode(new byte[0]);
    public Button azButton;
    /**
     * Starts true and is cleared by MovieSortClickListener when the user picks an A to Z or Z to A
     * order.
     */
    public boolean initialLoad = true;
    public final ClickHandler itemListener = new ClickHandler(6, this);
    /**
     * Falls back to the lock_password string resource when the preference is unset.
     */
    public String lockPassword;
    public View lockedOverlay;
    /**
     * The list bound to the current adapter; MovieSortClickListener swaps in a newly queried list
     * on each sort.
     */
    public List movies;
    public Button newestButton;
    /**
     * Read with default 1 and passed to the watched and favourites queries, but not to the
     * category query.
     */
    public int sortOrder;
    public Button zaButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ContentAdapter adapter;
        View inflate = layoutInflater.inflate(R.layout.movie_category, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.filteringButtons);
        this.newestButton = (Button) inflate.findViewById(R.id.btnNewest);
        this.azButton = (Button) inflate.findViewById(R.id.btnAZ);
        this.zaButton = (Button) inflate.findViewById(R.id.btnZA);
        SharedPreferences sharedPreferences = inflate.getContext().getSharedPreferences(StringDecoder.decode(new byte[0]), Context.MODE_PRIVATE);
        this.lockPassword = sharedPreferences.getString(StringDecoder.decode(new byte[0]), getResources().getString(R.string.lock_password));
        // When set, the favourites and category lists are reversed after loading; the first and
        // watched lists are not.
        boolean reverseOrder = sharedPreferences.getBoolean(StringDecoder.decode(new byte[0]), false);
        this.sortOrder = sharedPreferences.getInt(StringDecoder.decode(new byte[0]), 1);
        this.lockedOverlay = inflate.findViewById(R.id.lockedOverlay);
        Button button = (Button) inflate.findViewById(R.id.unlockCategoryButton);
        // The unlock button is wired even when the overlay stays hidden.
        button.setOnClickListener(new ScreenClickListener(10, this));
        // Without any of the three argument keys the grid is left without an adapter, while the
        // sort buttons below are still wired.
        if (getArguments() != null) {
            if (getArguments().containsKey(categoryIdKey)) {
                if (getArguments().containsKey(categoryNameKey)) {
                    if (getArguments().containsKey(lockedKey)) {
                        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.moviesList);
                        // Special ids: -2 the first movies, -1 watched movies, 0 favourites
                        if (getArguments().getInt(categoryIdKey) == -2) {
                            ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(categoryNameKey));
                            linearLayout.setVisibility(View.GONE);
                            // At most 150 entries are fetched. With the filtering buttons gone,
                            // this list cannot be re-sorted.
                            this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().movieDao().getFirsts(150);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            adapter = new ContentAdapter(this.movies, gridLayoutManager, this.itemListener);
                        } else if (getArguments().getInt(categoryIdKey) == -1) {
                            ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(categoryNameKey));
                            linearLayout.setVisibility(View.GONE);
                            this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().watchedMovieDao().getAll(this.sortOrder);
                            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 5);
                            recyclerView.setLayoutManager(gridLayoutManager2);
                            adapter = new ContentAdapter(this.movies, gridLayoutManager2, this.itemListener);
                        } else {
                            int categoryId = getArguments().getInt(categoryIdKey);
                            // Filtering buttons are shown for favourites and ordinary categories,
                            // which MovieSortClickListener can re-query.
                            linearLayout.setVisibility(View.VISIBLE);
                            if (categoryId == 0) {
                                ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(categoryNameKey));
                                this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().favoriteMovieDao().getAllWithData(this.sortOrder);
                                if (reverseOrder) {
                                    Collections.reverse(this.movies);
                                }
                                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 5);
                                recyclerView.setLayoutManager(gridLayoutManager3);
                                adapter = new ContentAdapter(this.movies, gridLayoutManager3, this.itemListener);
                            } else {
                                // A locked category hides the three sort buttons with INVISIBLE,
                                // keeping their space, shows the overlay and moves focus to the
                                // unlock button. The movies are still loaded and bound below.
                                if (getArguments().getBoolean(lockedKey)) {
                                    this.newestButton.setVisibility(View.INVISIBLE);
                                    this.azButton.setVisibility(View.INVISIBLE);
                                    this.zaButton.setVisibility(View.INVISIBLE);
                                    this.lockedOverlay.setVisibility(View.VISIBLE);
                                    button.requestFocus();
                                }
                                ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(categoryNameKey));
                                this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().movieDao().getFromCategory(getArguments().getInt(categoryIdKey));
                                if (reverseOrder) {
                                    Collections.reverse(this.movies);
                                }
                                GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getContext(), 5);
                                recyclerView.setLayoutManager(gridLayoutManager4);
                                adapter = new ContentAdapter(this.movies, gridLayoutManager4, this.itemListener);
                            }
                        }
                        // Each branch assigns adapter, so it is always set when this line runs.
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }
        // The newest button gets the reverse flag read above, so it sees the preference as it was
        // when the view was created.
        this.newestButton.setOnClickListener(new MoviePlayClickListener(this, reverseOrder, inflate, 1));
        // Both alphabetical buttons share MovieSortClickListener, mode 0 for A to Z and mode 1 for
        // Z to A. Each gets the inflated root so it can find the grid again.
        this.azButton.setOnClickListener(new MovieSortClickListener(this, inflate, 0));
        this.zaButton.setOnClickListener(new MovieSortClickListener(this, inflate, 1));
        return inflate;
    }
}
