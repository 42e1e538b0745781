package live.onlyp.hypersonic;

import android.os.Bundle;

import live.onlyp.hmspdp.R;

public class SeriesCategoryActivity extends androidx.appcompat.app.AppCompatActivity {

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
            arguments.putInt(SeriesCategoryDetailFragment.keyCategoryType, getIntent().getIntExtra(SeriesCategoryDetailFragment.keyCategoryType, -10));
            arguments.putString(SeriesCategoryDetailFragment.keyCategoryName, getIntent().getStringExtra(SeriesCategoryDetailFragment.keyCategoryName));
            arguments.putBoolean(SeriesCategoryDetailFragment.keyLocked, getIntent().getBooleanExtra(SeriesCategoryDetailFragment.keyLocked, false));
            SeriesCategoryDetailFragment fragment = new SeriesCategoryDetailFragment();
            fragment.setArguments(arguments);
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.movie_detail_container, fragment);
            transaction.commit();
        }

    }


}
