/*
 * Shows a five-column grid of series cards for one category, chosen by an integer category type in
 * the fragment arguments. The value -2 loads the 150 most recent series, -1 loads watched series,
 * 0 loads favorites, and any other value is used as a category id. Sort order and unlock password
 * come from private preferences before the list is built. Locked categories get an overlay with
 * focus on the unlock button, and the three sort buttons are wired to `SeriesSortClickListener`
 * with codes 0, 1 and 2 in every case.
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

import java.util.List;

import strings.StringDecoder;
import app.ui.ClickHandler;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import adapters.SeriesCardAdapter;
import listeners.ScreenClickListener;

public class SeriesCategoryDetailFragment extends androidx.fragment.app.Fragment {
    /**
     * Argument keys; a caller must supply all three, or no list is loaded at all.
     */
    public static final String keyCategoryType = StringDecoder.decode(new byte[]{});
    public static final String keyCategoryName = StringDecoder.decode(new byte[]{});
    public static final String keyLocked = StringDecoder.decode(new byte[]{});
    public boolean firstLoad = true;
    public boolean reverseNext;
    /**
     * A single click handler is shared by every card adapter this fragment creates.
     */
    public final ClickHandler itemClickListener = new ClickHandler(9, this);
    public List items;
    public LinearLayout filteringButtons;
    public Button newestButton;
    public Button azButton;
    public Button zaButton;
    /**
     * Falls back to the `lock_password` string resource when no password has been saved.
     */
    public String password;
    /**
     * Defaults to 1 and is passed as-is to the watched and favorites queries.
     */
    public int sortOrder;
    public View lockedOverlay;
    public Button unlockButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movie_category, container, false);
        filteringButtons = rootView.findViewById(R.id.filteringButtons);
        newestButton = rootView.findViewById(R.id.btnNewest);
        azButton = rootView.findViewById(R.id.btnAZ);
        zaButton = rootView.findViewById(R.id.btnZA);
        SharedPreferences preferences =
                rootView.getContext().getSharedPreferences(
                        StringDecoder.decode(new byte[]{}),
                        Context.MODE_PRIVATE
                );

        password = preferences.getString(StringDecoder.decode(new byte[]{}), getResources().getString(R.string.lock_password));
        sortOrder = preferences.getInt(StringDecoder.decode(new byte[]{}), 1);

        lockedOverlay = rootView.findViewById(R.id.lockedOverlay);
        unlockButton = rootView.findViewById(R.id.unlockCategoryButton);
        // The unlock button is wired even for categories that are not locked, where the overlay
        // stays hidden.
        unlockButton.setOnClickListener(new ScreenClickListener(13, this));

        Bundle f = getArguments();
        // When any key is missing, the grid gets no adapter and stays empty, but the sort buttons
        // below are still wired.
        if (f != null && f.containsKey(keyCategoryType) && f.containsKey(keyCategoryName) &&
                f.containsKey(keyLocked)) {
            if (f.getInt(keyCategoryType) == -2) {
                ((TextView)
                        rootView.findViewById(R.id.categoryName)).setText(f.getString(keyCategoryName));
                // Recent series use a fixed newest-first cap of 150, so sort buttons are hidden
                // for them.
                filteringButtons.setVisibility(LinearLayout.GONE);
                items = DatabaseClient.getInstance(getContext()).getAppDatabase().seriesDao().getLasts(150);
                RecyclerView moviesList = rootView.findViewById(R.id.moviesList);
                GridLayoutManager listLayoutManager = new GridLayoutManager(getContext(), 5);
                moviesList.setLayoutManager(listLayoutManager);
                SeriesCardAdapter adapter = new SeriesCardAdapter(items, listLayoutManager, itemClickListener);
                moviesList.setAdapter(adapter);
            } else if (f.getInt(keyCategoryType) == -1) {
                ((TextView)
                        rootView.findViewById(R.id.categoryName)).setText(f.getString(keyCategoryName));
                filteringButtons.setVisibility(LinearLayout.GONE);
                items = DatabaseClient.getInstance(getContext()).getAppDatabase().watchedSeriesDao().getAll(sortOrder);
                RecyclerView moviesList = rootView.findViewById(R.id.moviesList);
                GridLayoutManager listLayoutManager = new GridLayoutManager(getContext(), 5);
                moviesList.setLayoutManager(listLayoutManager);
                SeriesCardAdapter adapter = new SeriesCardAdapter(items, listLayoutManager, itemClickListener);
                moviesList.setAdapter(adapter);
            } else if (f.getInt(keyCategoryType) == 0) {
                // Favorites keep the sort buttons, and their query uses the stored sort order.
                filteringButtons.setVisibility(LinearLayout.VISIBLE);
                ((TextView)
                        rootView.findViewById(R.id.categoryName)).setText(f.getString(keyCategoryName));
                items = DatabaseClient.getInstance(getContext()).getAppDatabase().favoriteSeriesDao().getAllWithData(sortOrder);
                RecyclerView moviesList = rootView.findViewById(R.id.moviesList);
                GridLayoutManager listLayoutManager = new GridLayoutManager(getContext(), 5);
                moviesList.setLayoutManager(listLayoutManager);
                SeriesCardAdapter adapter = new SeriesCardAdapter(items, listLayoutManager, itemClickListener);
                moviesList.setAdapter(adapter);
            } else {
                filteringButtons.setVisibility(LinearLayout.VISIBLE);

                if (f.getBoolean(keyLocked)) {
                    // `INVISIBLE` rather than `GONE` keeps the header layout from shifting while
                    // the overlay covers the list.
                    newestButton.setVisibility(View.INVISIBLE);
                    azButton.setVisibility(View.INVISIBLE);
                    zaButton.setVisibility(View.INVISIBLE);

                    lockedOverlay.setVisibility(View.VISIBLE);
                    // Focus moves to the unlock button so a remote or D-pad user lands on it
                    // first.
                    unlockButton.requestFocus();
                }
                ((TextView)
                        rootView.findViewById(R.id.categoryName)).setText(f.getString(keyCategoryName));
                // The category type doubles as the category id here, and the items load even when
                // the category is locked.
                items = DatabaseClient.getInstance(getContext()).getAppDatabase().seriesDao().getFromCategory(f.getInt(keyCategoryType));
                RecyclerView moviesList = rootView.findViewById(R.id.moviesList);
                GridLayoutManager listLayoutManager = new GridLayoutManager(getContext(), 5);
                moviesList.setLayoutManager(listLayoutManager);
                SeriesCardAdapter adapter = new SeriesCardAdapter(items, listLayoutManager, itemClickListener);
                moviesList.setAdapter(adapter);
            }
        }

        // Every sort listener gets the root view so it can rebuild the grid in place.
        newestButton.setOnClickListener(new SeriesSortClickListener(this, rootView, 0));
        azButton.setOnClickListener(new SeriesSortClickListener(this, rootView, 1));
        zaButton.setOnClickListener(new SeriesSortClickListener(this, rootView, 2));

        return rootView;
    }
}
