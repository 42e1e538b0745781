/*
 * Reorders the series grid of a SeriesCategoryDetailFragment when a sort control is clicked. Each
 * click queries the database again, stores the result in fragment.items and rebuilds the
 * moviesList RecyclerView found under anchorView with a new five-column GridLayoutManager and a
 * SeriesCardAdapter wired to the fragment's itemClickListener. The mode picks the ordering: 0 the
 * default query with an alternating reverse, 1 the AZ queries, any other value the ZA queries. A
 * category type of 0 in the fragment arguments reads favorites using fragment.sortOrder; any other
 * value is itself passed to the seriesDao query.
 */
package live.onlyp.hypersonic;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import adapters.SeriesCardAdapter;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import app.ui.ClickHandler;

public final class SeriesSortClickListener implements View.OnClickListener {
    /**
     * Must contain the moviesList RecyclerView, since every branch looks it up here and calls
     * setLayoutManager on the result.
     */
    public final View anchorView;
    public final SeriesCategoryDetailFragment fragment;
    public final int mode;

    public SeriesSortClickListener(SeriesCategoryDetailFragment fragment, View anchorView, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View v) {
        RecyclerView recyclerView;
        GridLayoutManager layoutManager;
        SeriesCardAdapter itemListAdapter;

        switch (mode) {
            case 0: {
                String keyCategoryType = SeriesCategoryDetailFragment.keyCategoryType;
                // Read from the arguments on every click, so the fragment must have been created
                // with arguments holding this key.
                int categoryType = fragment.getArguments().getInt(keyCategoryType);
                ClickHandler handler = fragment.itemClickListener;
                // Each click toggles between the stored order and its reverse
                if(categoryType == 0) {
                    // The list is reversed in place and is the same object stored in
                    // fragment.items, so the adapter receives the reversed order. Starting with
                    // reverseNext false, clicks give A,B,C then C,B,A then A,B,C, because the flag
                    // is set after an unreversed pass and cleared after a reversed one.
                    List list = fragment.items = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().favoriteSeriesDao().getAllWithData(fragment.sortOrder);
                    if (fragment.reverseNext) {
                        Collections.reverse(list);
                        fragment.reverseNext = false;
                    } else {
                        fragment.reverseNext = true;
                    }
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    // A new layout manager and adapter are built on every click instead of
                    // updating the current adapter, so the grid starts over from the new list.
                    layoutManager = new GridLayoutManager(fragment.getContext(), 5);
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new SeriesCardAdapter(fragment.items,layoutManager,handler);
                } else {
                    // Same alternation as the favorites branch, but over the category query, which
                    // has no sortOrder argument.
                    List list = fragment.items = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().seriesDao().getFromCategory(fragment.getArguments().getInt(keyCategoryType));
                    if (fragment.reverseNext) {
                        Collections.reverse(list);
                        fragment.reverseNext = false;
                    } else {
                        fragment.reverseNext = true;
                    }
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    layoutManager = new GridLayoutManager(fragment.getContext(), 5);
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new SeriesCardAdapter(fragment.items,layoutManager,handler);
                }
                // Both branches assign recyclerView and itemListAdapter, so the adapter is
                // attached once after the if.
                recyclerView.setAdapter(itemListAdapter);
                return;
            }
            // Alphabetical mode neither reads nor changes reverseNext, so a later mode 0 click
            // continues the alternation where it stopped.
            case 1: {
                String keyCategoryType = SeriesCategoryDetailFragment.keyCategoryType;
                int categoryType = fragment.getArguments().getInt(keyCategoryType);
                ClickHandler handler = fragment.itemClickListener;
                if(categoryType == 0) {
                    // Favorites still pass fragment.sortOrder to the AZ query, while the category
                    // query takes only the argument value.
                    fragment.items = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().favoriteSeriesDao().getAllWithDataAZ(fragment.sortOrder);
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    layoutManager = new GridLayoutManager(fragment.getContext(), 5);
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new SeriesCardAdapter(fragment.items,layoutManager,handler);
                } else {
                    fragment.items = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().seriesDao().getFromCategoryAZ(fragment.getArguments().getInt(keyCategoryType));
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    layoutManager = new GridLayoutManager(fragment.getContext(), 5);
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new SeriesCardAdapter(fragment.items,layoutManager,handler);
                }
                recyclerView.setAdapter(itemListAdapter);
                return;
            }
            // Every mode other than 0 and 1 uses the ZA queries, built the same way as the AZ
            // branch.
            default: {
                String keyCategoryType = SeriesCategoryDetailFragment.keyCategoryType;
                int categoryType = fragment.getArguments().getInt(keyCategoryType);
                ClickHandler handler = fragment.itemClickListener;
                if(categoryType == 0) {
                    fragment.items = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().favoriteSeriesDao().getAllWithDataZA(fragment.sortOrder);
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    layoutManager = new GridLayoutManager(fragment.getContext(), 5);
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new SeriesCardAdapter(fragment.items,layoutManager,handler);
                } else {
                    fragment.items = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().seriesDao().getFromCategoryZA(fragment.getArguments().getInt(keyCategoryType));
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    layoutManager = new GridLayoutManager(fragment.getContext(), 5);
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new SeriesCardAdapter(fragment.items,layoutManager,handler);
                }
                recyclerView.setAdapter(itemListAdapter);
                return;
            }
        }
    }
}
