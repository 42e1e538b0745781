package live.onlyp.hypersonic;

import android.os.Bundle;

import live.onlyp.hmspdp.R;

public class MovieCategoryActivity extends e.n_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putInt(MovieCategoryFragment.categoryIdKey,
                    getIntent().getIntExtra(MovieCategoryFragment.categoryIdKey,
                            0));
            arguments.putString(MovieCategoryFragment.categoryNameKey,
                    getIntent().getStringExtra(MovieCategoryFragment.categoryNameKey));
            arguments.putBoolean(MovieCategoryFragment.lockedKey,
                    getIntent().getBooleanExtra(MovieCategoryFragment.lockedKey,
                            false));
            androidx.fragment.app.r fragment = new MovieCategoryFragment();
            fragment.K(arguments);
            androidx.fragment.app.l0_2 fm = l();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
            transaction.e(R.id.movie_detail_container, fragment, null, 1);
            transaction.d(false);
        }
    }
}
