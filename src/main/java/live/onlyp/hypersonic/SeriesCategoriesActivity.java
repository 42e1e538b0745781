/*
 * Builds the series category menu. It loads every stored category with its lock status and puts
 * three fixed entries before them: favorites (id 0), continue watching (id -1) and latest (id -2).
 * The list is bound to ContentAdapter together with the mode read from the intent. When the layout
 * has a detail container, which makes it a two-pane layout, the first database category is also
 * opened at once in SeriesCategoryDetailFragment.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.ScreenClickListener;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesCategory;

public class SeriesCategoriesActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Mode used when the intent carries no category-type extra.
     */
    public static final int DEFAULT_CATEGORY = 0;

    /**
     * True only when the inflated layout includes the detail container; it picks two-pane behavior
     * here and in the adapter.
     */
    public boolean hasDetailContainer;
    public int mode;
    public List categories;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_categories);
        if (findViewById(R.id.movie_detail_container) != null) {
            hasDetailContainer = true;
        }
        // The mode is read with the fragment's category-type key, falling back to
        // DEFAULT_CATEGORY.
        mode = getIntent().getIntExtra(SeriesCategoryDetailFragment.keyCategoryType, DEFAULT_CATEGORY);
        ((LinearLayout) findViewById(R.id.search_side_button)).setOnClickListener(new ScreenClickListener(12, this));
        final RecyclerView contents = (RecyclerView) findViewById(R.id.movie_list);

        // The returned list must be mutable, because three entries are added at its front below.
        categories = DatabaseClient.getInstance(this).getAppDatabase()
                .seriesCategoryDao().getAllWithLockStatus();

        // The fixed entries use ids 0, -1 and -2 so they can be told apart from database
        // categories.
        SeriesCategory favorites = new SeriesCategory();
        favorites.setId(0);
        favorites.setCategoryId(0);
        favorites.setName("Favoritos");
        favorites.setIcon(getDrawable(R.drawable.series_favorites));
        categories.add(0, favorites);

        SeriesCategory watched = new SeriesCategory();
        watched.setId(-1);
        watched.setCategoryId(-1);
        watched.setName("Continue assistindo");
        watched.setIcon(getDrawable(R.drawable.series_watched));
        categories.add(1, watched);

        SeriesCategory latest = new SeriesCategory();
        latest.setId(-2);
        latest.setCategoryId(-2);
        latest.setName("Novidades");
        latest.setIcon(getDrawable(R.drawable.series_catalog));
        categories.add(2, latest);


        // The first real category follows the three fixed entries above.
        if (!categories.isEmpty() && categories.size() > 3) {

            // Example: with 5 database categories the list holds 8, and index 3 is the database's
            // first row.
            final SeriesCategory category = (SeriesCategory) categories.get(3);

            if (hasDetailContainer) {
                Bundle arguments = new Bundle();
                // The fragment receives the category id, name and lock flag under the keys it
                // reads.
                arguments.putInt(SeriesCategoryDetailFragment.keyCategoryType, category.getCategoryId());
                arguments.putString(SeriesCategoryDetailFragment.keyCategoryName, category.getName());
                arguments.putBoolean(SeriesCategoryDetailFragment.keyLocked, category.isLocked());
                SeriesCategoryDetailFragment fragment = new SeriesCategoryDetailFragment();
                fragment.setArguments(arguments);
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes any fragment already in the container, so only one detail pane
                // is shown.
                transaction.replace(R.id.movie_detail_container, fragment);
                transaction.commit();
            }

        }
        ContentAdapter adapter = new ContentAdapter(this, categories, hasDetailContainer, mode);
        contents.setAdapter(adapter);
    }
}
