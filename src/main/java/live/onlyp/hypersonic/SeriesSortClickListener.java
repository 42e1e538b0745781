package live.onlyp.hypersonic;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import adapters.ScrollState;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import app.ui.ClickHandler;

public final class SeriesSortClickListener implements View.OnClickListener {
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
        ScrollState itemListAdapter;

        switch (mode) {
            case 0: {
                String keyCategoryType = SeriesCategoryDetailFragment.keyCategoryType;
                int categoryType = fragment.f.getInt(keyCategoryType);
                ClickHandler handler = fragment.itemClickListener;
                // Each click toggles between the stored order and its reverse
                if(categoryType == 0) {
                    List list = fragment.items = DatabaseClient.getInstance(fragment.j()).getAppDatabase().favoriteSeriesDao().getAllWithData(fragment.sortOrder);
                    if (fragment.reverseNext) {
                        Collections.reverse(list);
                        fragment.reverseNext = false;
                    } else {
                        fragment.reverseNext = true;
                    }
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    fragment.j();
                    layoutManager = new GridLayoutManager();
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new ScrollState(fragment.items,layoutManager,handler);
                } else {
                    List list = fragment.items = DatabaseClient.getInstance(fragment.j()).getAppDatabase().seriesDao().getFromCategory(fragment.f.getInt(keyCategoryType));
                    if (fragment.reverseNext) {
                        Collections.reverse(list);
                        fragment.reverseNext = false;
                    } else {
                        fragment.reverseNext = true;
                    }
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    fragment.j();
                    layoutManager = new GridLayoutManager();
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new ScrollState(fragment.items,layoutManager,handler);
                }
                recyclerView.setAdapter(itemListAdapter);
                return;
            }
            case 1: {
                String keyCategoryType = SeriesCategoryDetailFragment.keyCategoryType;
                int categoryType = fragment.f.getInt(keyCategoryType);
                ClickHandler handler = fragment.itemClickListener;
                if(categoryType == 0) {
                    fragment.items = DatabaseClient.getInstance(fragment.j()).getAppDatabase().favoriteSeriesDao().getAllWithDataAZ(fragment.sortOrder);
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    fragment.j();
                    layoutManager = new GridLayoutManager();
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new ScrollState(fragment.items,layoutManager,handler);
                } else {
                    fragment.items = DatabaseClient.getInstance(fragment.j()).getAppDatabase().seriesDao().getFromCategoryAZ(fragment.f.getInt(keyCategoryType));
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    fragment.j();
                    layoutManager = new GridLayoutManager();
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new ScrollState(fragment.items,layoutManager,handler);
                }
                recyclerView.setAdapter(itemListAdapter);
                return;
            }
            default: {
                String keyCategoryType = SeriesCategoryDetailFragment.keyCategoryType;
                int categoryType = fragment.f.getInt(keyCategoryType);
                ClickHandler handler = fragment.itemClickListener;
                if(categoryType == 0) {
                    fragment.items = DatabaseClient.getInstance(fragment.j()).getAppDatabase().favoriteSeriesDao().getAllWithDataZA(fragment.sortOrder);
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    fragment.j();
                    layoutManager = new GridLayoutManager();
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new ScrollState(fragment.items,layoutManager,handler);
                } else {
                    fragment.items = DatabaseClient.getInstance(fragment.j()).getAppDatabase().seriesDao().getFromCategoryZA(fragment.f.getInt(keyCategoryType));
                    recyclerView = anchorView.findViewById(R.id.moviesList);
                    fragment.j();
                    layoutManager = new GridLayoutManager();
                    recyclerView.setLayoutManager(layoutManager);
                    itemListAdapter = new ScrollState(fragment.items,layoutManager,handler);
                }
                recyclerView.setAdapter(itemListAdapter);
                return;
            }
        }
    }
}
