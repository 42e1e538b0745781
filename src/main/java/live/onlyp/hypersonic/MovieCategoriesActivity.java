/*
 * Lists movie categories read from the database with their lock status, after built-in entries
 * placed in front. These are favourites with id 0, watched with id -1 and, unless
 * moviesCatalogDisabled is set, latest additions with id -2. When the layout contains a detail
 * container, the screen runs in two-pane mode and opens the first database category in a
 * MovieCategoryFragment at once. The list, the two-pane flag and the incoming category id then go
 * to ContentAdapter.
 */
package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.ScreenClickListener;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;

public class MovieCategoriesActivity extends androidx.appcompat.app.AppCompatActivity {

    public SharedPreferences prefs;
    public int categoryId;
    public boolean isTwoPane;
    public List categories;

    /**
     * finish() after the default handling ends the activity even when that handling only popped a
     * fragment or was taken by a callback.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_categories);

        prefs = this.getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE);

        // Two-pane mode depends only on whether the inflated layout has the detail container, so
        // the layout variant decides it.
        if (findViewById(R.id.movie_detail_container) != null) {
            isTwoPane = true;
        }

        // Defaults to 0, the same id the favourites entry gets below.
        categoryId = getIntent().getIntExtra(MovieCategoryFragment.categoryIdKey, 0);

        LinearLayout ll = (LinearLayout) findViewById(R.id.search_side_button);
        ll.setOnClickListener(new ScreenClickListener(9, this));

        RecyclerView rView = (RecyclerView) findViewById(R.id.movie_list);
        int activeCatId = categoryId;
        // Entries are inserted at the front of this list, so the DAO must return a mutable list.
        categories = DatabaseClient
                .getInstance(this)
                .getAppDatabase()
                .movieCategoryDao()
                .getAllWithLockStatus();
        MovieCategory favs = new MovieCategory();
        favs.setId(0);
        favs.setCategoryId(0);
        favs.setIcon(getDrawable(R.drawable.movie_favorites));
        favs.setName("Favoritos");
        categories.add(0, favs);

        MovieCategory watched = new MovieCategory();
        watched.setId(-1);
        watched.setCategoryId(-1);
        watched.setIcon(getDrawable(R.drawable.movie_watched));
        watched.setName("Assistidos");
        categories.add(1, watched);

        MovieCategory latestCat = new MovieCategory();
        latestCat.setId(-2);
        latestCat.setCategoryId(-2);
        latestCat.setIcon(getDrawable(R.drawable.movie_catalog));
        latestCat.setName("Novidades");
        // idx is the position of the first database category: 2 with the catalog entry off, 3 with
        // it on.
        int idx = 2;
        boolean disableCatalog = this.prefs.getBoolean("moviesCatalogDisabled", false);
        if (!disableCatalog) {
            categories.add(2, latestCat);
            idx = 3;
        }

        // In two-pane mode the first real category is shown right away
        MovieCategory mc = null;
        // At least one database category must follow the built-in entries; otherwise no fragment
        // is opened.
        if (!categories.isEmpty() && categories.size() > idx) {
            mc = (MovieCategory) categories.get(idx);
            if (isTwoPane) {
                Bundle arguments = new Bundle();
                // These keys match the ones MovieCategoryActivity fills from its intent, so the
                // fragment reads the same arguments in both layouts.
                arguments.putInt(MovieCategoryFragment.categoryIdKey, mc.getCategoryId());
                arguments.putString(MovieCategoryFragment.categoryNameKey, mc.getName());
                arguments.putBoolean(MovieCategoryFragment.lockedKey, mc.isLocked());
                androidx.fragment.app.Fragment fragment = new MovieCategoryFragment();
                fragment.setArguments(arguments);
                androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                // replace swaps out any fragment already in the container, such as one restored
                // after re-creation.
                transaction.replace(R.id.movie_detail_container, fragment);
                transaction.commit();
            }
        }

        // The adapter gets the incoming category id so it can mark the active entry.
        rView.setAdapter(new ContentAdapter(
                this,
                categories,
                isTwoPane,
                activeCatId
        ));

    }
}
