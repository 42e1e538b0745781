/*
 * Backs a RecyclerView with one of four row kinds fixed at construction by viewType. Values 0, 1
 * and 2 show channel, movie or series categories with a lock switch, and any other value shows
 * series seasons; the listener constructor sets 3. onCreateViewHolder inflates the row layout for
 * that kind, and onBindViewHolder casts each holder and list element to the types matching
 * viewType, so the list's element type must agree with it. All three lock kinds wire a
 * LockCategoryCheckListener, which also receives this adapter, and a LockCategoryClickListener in
 * the same way.
 */
package live.onlyp.hypersonic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.hypersonic.db.SeriesSeason;

public final class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picks the row kind for every position; getItemViewType is not overridden, so
     * onCreateViewHolder switches on this field and ignores its itemViewType argument.
     */
    public final int viewType;
    /**
     * onBindViewHolder casts elements to ChannelCategory, MovieCategory, SeriesCategory or
     * SeriesSeason according to viewType; an element of another type throws ClassCastException
     * when its row is bound.
     */
    public final List items;
    /**
     * After the second constructor this holds the SeriesClickListener; creating a row of kind 0, 1
     * or 2 overwrites it with the parent ViewGroup, while season rows leave it untouched.
     */
    public Object recyclerView;

    public CategoryListAdapter(int viewType, List items) {
        super();
        this.viewType = viewType;
        this.items = items;
    }

    /**
     * viewType 3 falls to the default branches, so an adapter built this way always shows season
     * rows.
     */
    public CategoryListAdapter(ArrayList items, SeriesClickListener listener) {
        super();
        this.viewType = 3;
        this.items = items;
        this.recyclerView = listener;
    }

    @Override
    public final int getItemCount() {
        int viewType = this.viewType;
        List items = this.items;
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.viewType;
        List items = this.items;
        switch (viewType) {
            case 0: {
                CategoryLockHolder categoryHolder = (CategoryLockHolder) holder;
                ChannelCategory category = (ChannelCategory) items.get(position);
                String name = category.getName();
                categoryHolder.categoryNameView.setText(name);
                SwitchCompat lockSwitch = categoryHolder.lockSwitch;
                // The old listener is cleared before setChecked so that restoring this category's
                // state on a recycled row does not fire the previous row's listener against its
                // category.
                lockSwitch.setOnCheckedChangeListener(null);
                lockSwitch.setChecked(category.isLocked());
                // A new listener is built on each bind so that it refers to this row's holder and
                // category rather than those of a recycled row.
                lockSwitch.setOnCheckedChangeListener(new LockCategoryCheckListener(0, this, categoryHolder, category));
                LockCategoryClickListener clickListener = new LockCategoryClickListener(0, categoryHolder, category);
                categoryHolder.rowView.setOnClickListener(clickListener);
                return;
            }
            case 1: {
                CategoryLockViewHolder categoryHolder = (CategoryLockViewHolder) holder;
                MovieCategory category = (MovieCategory) items.get(position);
                String name = category.getName();
                categoryHolder.categoryName.setText(name);
                SwitchCompat lockSwitch = categoryHolder.lockSwitch;
                lockSwitch.setOnCheckedChangeListener(null);
                lockSwitch.setChecked(category.isLocked());
                lockSwitch.setOnCheckedChangeListener(new LockCategoryCheckListener(1, this, categoryHolder, category));
                LockCategoryClickListener clickListener = new LockCategoryClickListener(1, categoryHolder, category);
                categoryHolder.rootView.setOnClickListener(clickListener);
                return;
            }
            case 2: {
                SeriesCategoryLockHolder seriesCategoryHolder = (SeriesCategoryLockHolder) holder;
                SeriesCategory category = (SeriesCategory) items.get(position);
                String name = category.getName();
                seriesCategoryHolder.categoryNameView.setText(name);
                SwitchCompat lockSwitch = seriesCategoryHolder.lockSwitch;
                lockSwitch.setOnCheckedChangeListener(null);
                lockSwitch.setChecked(category.isLocked());
                lockSwitch.setOnCheckedChangeListener(new LockCategoryCheckListener(2, this, seriesCategoryHolder, category));
                LockCategoryClickListener clickListener = new LockCategoryClickListener(2, seriesCategoryHolder, category);
                seriesCategoryHolder.rowView.setOnClickListener(clickListener);
                return;
            }
            default: {
                SeasonViewHolder seasonHolder = (SeasonViewHolder) holder;
                SeriesSeason season = (SeriesSeason) items.get(position);
                // The label joins the localized season word and the season number, e.g. number 2
                // gives that word followed by 2; %d requires an integral value, otherwise
                // String.format throws.
                Object[] formatArgs = new Object[2];
                View root = seasonHolder.root;
                formatArgs[0] = root.getContext().getString(R.string.season);
                formatArgs[1] = season.getNumber();
                String label = String.format("%s %d", formatArgs);
                seasonHolder.seasonButton.setText(label);
                // Stores the adapter position as the root's tag so that code holding only the view
                // can recover which season it shows.
                root.setTag(Integer.valueOf(position));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (viewType) {
            case 0: {
                this.recyclerView = parent;
                // All three category kinds inflate the same lock row layout, so each holder finds
                // categoryName and categoryLockSwitch in it; attachToRoot is false because
                // RecyclerView adds the row itself.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.categorieslock_itemlist, parent, false);
                return new CategoryLockHolder(layout);
            }
            case 1: {
                this.recyclerView = parent;
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.categorieslock_itemlist, parent, false);
                return new CategoryLockViewHolder(layout);
            }
            case 2: {
                this.recyclerView = parent;
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.categorieslock_itemlist, parent, false);
                return new SeriesCategoryLockHolder(layout);
            }
            default: {
                ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.series_season_list, parent, false);
                // Season holders receive the adapter itself, unlike the category holders, which
                // receive only the layout.
                return new SeasonViewHolder(this, layout);
            }
        }
    }
}
