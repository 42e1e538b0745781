package live.onlyp.hypersonic;

import android.os.Bundle;

import live.onlyp.hmspdp.R;

public class SeriesCategoryActivity extends e.n_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putInt(MovieCategoryFragment2.keyCategoryType, getIntent().getIntExtra(MovieCategoryFragment2.keyCategoryType, -10));
            arguments.putString(MovieCategoryFragment2.keyCategoryName, getIntent().getStringExtra(MovieCategoryFragment2.keyCategoryName));
            arguments.putBoolean(MovieCategoryFragment2.keyLocked, getIntent().getBooleanExtra(MovieCategoryFragment2.keyLocked, false));
            MovieCategoryFragment2 fragment = new MovieCategoryFragment2();
            fragment.K(arguments);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(l());
            transaction.e(R.id.movie_detail_container, fragment, null, 1);
            transaction.d(false);
        }

    }


}
