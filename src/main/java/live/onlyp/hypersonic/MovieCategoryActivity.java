/*
 * Hosts a single MovieCategoryFragment, copying the category id, name and locked flag from the
 * launching intent into the fragment's arguments.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import live.onlyp.hmspdp.R;

public class MovieCategoryActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        // On re-creation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // Missing extras give id 0, a null name and an unlocked category.
            arguments.putInt(MovieCategoryFragment.categoryIdKey,
                    getIntent().getIntExtra(MovieCategoryFragment.categoryIdKey,
                            0));
            arguments.putString(MovieCategoryFragment.categoryNameKey,
                    getIntent().getStringExtra(MovieCategoryFragment.categoryNameKey));
            arguments.putBoolean(MovieCategoryFragment.lockedKey,
                    getIntent().getBooleanExtra(MovieCategoryFragment.lockedKey,
                            false));
            androidx.fragment.app.Fragment fragment = new MovieCategoryFragment();
            fragment.setArguments(arguments);
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.movie_detail_container, fragment);
            transaction.commit();
        }
    }
}
