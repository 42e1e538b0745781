/*
 * Keeps the lock tables in step with a category lock switch: checking it stores a locked row for
 * the category, and unchecking it looks the row up by category id and deletes it. The mode picks
 * which kind of category, holder class and DAO are used, and the holder only supplies a Context
 * for DatabaseClient. Movie category id -2 writes a boolean preference instead. The database work
 * runs synchronously inside the change callback. Any exception ends the callback with no report,
 * including a ClassCastException from a holder or category of the wrong type for the mode.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

public final class LockCategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    // 0 channel categories, 1 movie categories, any other value series categories
    public final int mode;
    /**
     * Cast per mode to ChannelCategory, MovieCategory or SeriesCategory. Only its category id is
     * read, or its plain id for the movie check.
     */
    public final Serializable category;
    /**
     * Read only for movie id -2, where it must be a CategoryListAdapter whose recyclerView gives
     * the Context for the preferences.
     */
    public final RecyclerView.Adapter parentHolder;
    /**
     * Cast by mode to CategoryLockHolder, CategoryLockViewHolder or SeriesCategoryLockHolder, and
     * used only for its root view's Context.
     */
    public final RecyclerView.ViewHolder viewHolder;

    public LockCategoryCheckListener(int i, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Serializable serializable) {
        this.mode = i;
        this.parentHolder = adapter;
        this.category = serializable;
        this.viewHolder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int i = this.mode;
        RecyclerView.ViewHolder holder = this.viewHolder;
        Serializable serializable = this.category;
        switch (i) {
            case 0:
                try {
                    // checked is the switch's new state, so true means the category has just been
                    // locked.
                    if (checked) {
                        LockedChannelCategory lockedChannelCategory = new LockedChannelCategory();
                        lockedChannelCategory.setCategoryId(((ChannelCategory) serializable).getCategoryId());
                        lockedChannelCategory.setLocked(true);
                        DatabaseClient.getInstance(((CategoryLockHolder) holder).rowView.getContext()).getAppDatabase().lockedChannelCategoryDao().insert(lockedChannelCategory);
                        return;
                    }
                    // Unlocking needs the stored row, so it is fetched by category id and then
                    // passed to delete.
                    LockedChannelCategory one = DatabaseClient.getInstance(((CategoryLockHolder) holder).rowView.getContext()).getAppDatabase().lockedChannelCategoryDao().getOne(((ChannelCategory) serializable).getCategoryId());
                    DatabaseClient.getInstance(((CategoryLockHolder) holder).rowView.getContext()).getAppDatabase().lockedChannelCategoryDao().delete(one);
                    return;
                } catch (Exception unused) {
                }
                return;
            case 1:
                try {
                    // Id -2 is the catalog entry, which is switched off in the preferences instead of locked
                    if (((MovieCategory) serializable).getId() == -2) {
                        // The preference is written with apply, which saves in the background,
                        // unlike the synchronous DAO calls in the other branches.
                        SharedPreferences.Editor edit = ((ViewGroup) ((CategoryListAdapter) this.parentHolder).recyclerView).getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit();
                        // The stored value equals the switch state, so a checked switch means the
                        // catalog is disabled.
                        edit.putBoolean("moviesCatalogDisabled", checked);
                        edit.apply();
                        return;
                    } else if (checked) {
                        LockedMovieCategory lockedMovieCategory = new LockedMovieCategory();
                        lockedMovieCategory.setCategoryId(((MovieCategory) serializable).getCategoryId());
                        lockedMovieCategory.setLocked(true);
                        DatabaseClient.getInstance(((CategoryLockViewHolder) holder).rootView.getContext()).getAppDatabase().lockedMovieCategoryDao().insert(lockedMovieCategory);
                        return;
                    } else {
                        LockedMovieCategory one2 = DatabaseClient.getInstance(((CategoryLockViewHolder) holder).rootView.getContext()).getAppDatabase().lockedMovieCategoryDao().getOne(((MovieCategory) serializable).getCategoryId());
                        DatabaseClient.getInstance(((CategoryLockViewHolder) holder).rootView.getContext()).getAppDatabase().lockedMovieCategoryDao().delete(one2);
                        return;
                    }
                } catch (Exception unused2) {
                }
                return;
            default:
                // Same insert-or-delete flow as channels, against the series lock table.
                try {
                    if (checked) {
                        LockedSeriesCategory lockedSeriesCategory = new LockedSeriesCategory();
                        lockedSeriesCategory.setCategoryId(((SeriesCategory) serializable).getCategoryId());
                        lockedSeriesCategory.setLocked(true);
                        DatabaseClient.getInstance(((SeriesCategoryLockHolder) holder).rowView.getContext()).getAppDatabase().lockedSeriesCategoryDao().insert(lockedSeriesCategory);
                        return;
                    }
                    LockedSeriesCategory one3 = DatabaseClient.getInstance(((SeriesCategoryLockHolder) holder).rowView.getContext()).getAppDatabase().lockedSeriesCategoryDao().getOne(((SeriesCategory) serializable).getCategoryId());
                    DatabaseClient.getInstance(((SeriesCategoryLockHolder) holder).rowView.getContext()).getAppDatabase().lockedSeriesCategoryDao().delete(one3);
                    return;
                } catch (Exception unused3) {
                }
                return;
        }
    }
}
