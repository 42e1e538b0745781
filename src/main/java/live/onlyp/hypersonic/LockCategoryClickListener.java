/*
 * Handles a click on a whole category lock row by flipping its switch and then writing the
 * matching lock change to the database. The mode picks channel, movie or series categories, with
 * the same holder and DAO pairing as the check listener. The new switch state is read back after
 * flipping. A row that was unchecked ends with an inserted locked row, and a checked one ends with
 * its row deleted. Any exception is caught and the click ends there, including a failed cast when
 * the holder or category does not match the mode.
 */
package live.onlyp.hypersonic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

public final class LockCategoryClickListener implements View.OnClickListener {
    // 0 channel categories, 1 movie categories, any other value series categories
    public final int mode;
    /**
     * The category whose id is written; it must be the model class for the mode.
     */
    public final Serializable category;
    /**
     * Supplies both the switch to flip and the view whose Context opens DatabaseClient.
     */
    public final RecyclerView.ViewHolder holder;

    public LockCategoryClickListener(int i, RecyclerView.ViewHolder viewHolder, Serializable serializable) {
        this.mode = i;
        this.holder = viewHolder;
        this.category = serializable;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Serializable serializable = this.category;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (i) {
            case 0:
                try {
                    ((CategoryLockHolder) viewHolder).lockSwitch.setChecked(!((CategoryLockHolder) viewHolder).lockSwitch.isChecked());
                    // Example: a switch showing off becomes on here, isChecked returns true and a
                    // locked row is inserted.
                    if (((CategoryLockHolder) viewHolder).lockSwitch.isChecked()) {
                        LockedChannelCategory lockedChannelCategory = new LockedChannelCategory();
                        lockedChannelCategory.setCategoryId(((ChannelCategory) serializable).getCategoryId());
                        lockedChannelCategory.setLocked(true);
                        DatabaseClient.getInstance(((CategoryLockHolder) viewHolder).rowView.getContext()).getAppDatabase().lockedChannelCategoryDao().insert(lockedChannelCategory);
                        return;
                    }
                    // If the switch was on, the stored row is looked up by category id and
                    // deleted.
                    LockedChannelCategory one = DatabaseClient.getInstance(((CategoryLockHolder) viewHolder).rowView.getContext()).getAppDatabase().lockedChannelCategoryDao().getOne(((ChannelCategory) serializable).getCategoryId());
                    DatabaseClient.getInstance(((CategoryLockHolder) viewHolder).rowView.getContext()).getAppDatabase().lockedChannelCategoryDao().delete(one);
                    return;
                } catch (Exception unused) {
                }
                return;
            case 1:
                try {
                    ((CategoryLockViewHolder) viewHolder).lockSwitch.setChecked(!((CategoryLockViewHolder) viewHolder).lockSwitch.isChecked());
                    if (((CategoryLockViewHolder) viewHolder).lockSwitch.isChecked()) {
                        LockedMovieCategory lockedMovieCategory = new LockedMovieCategory();
                        lockedMovieCategory.setCategoryId(((MovieCategory) serializable).getCategoryId());
                        lockedMovieCategory.setLocked(true);
                        DatabaseClient.getInstance(((CategoryLockViewHolder) viewHolder).rootView.getContext()).getAppDatabase().lockedMovieCategoryDao().insert(lockedMovieCategory);
                        return;
                    }
                    // The movie DAO calls take their Context from rootView rather than rowView.
                    LockedMovieCategory one2 = DatabaseClient.getInstance(((CategoryLockViewHolder) viewHolder).rootView.getContext()).getAppDatabase().lockedMovieCategoryDao().getOne(((MovieCategory) serializable).getCategoryId());
                    DatabaseClient.getInstance(((CategoryLockViewHolder) viewHolder).rootView.getContext()).getAppDatabase().lockedMovieCategoryDao().delete(one2);
                    return;
                } catch (Exception unused2) {
                }
                return;
            default:
                try {
                    ((SeriesCategoryLockHolder) viewHolder).lockSwitch.setChecked(!((SeriesCategoryLockHolder) viewHolder).lockSwitch.isChecked());
                    if (((SeriesCategoryLockHolder) viewHolder).lockSwitch.isChecked()) {
                        LockedSeriesCategory lockedSeriesCategory = new LockedSeriesCategory();
                        lockedSeriesCategory.setCategoryId(((SeriesCategory) serializable).getCategoryId());
                        lockedSeriesCategory.setLocked(true);
                        DatabaseClient.getInstance(((SeriesCategoryLockHolder) viewHolder).rowView.getContext()).getAppDatabase().lockedSeriesCategoryDao().insert(lockedSeriesCategory);
                        return;
                    }
                    LockedSeriesCategory one3 = DatabaseClient.getInstance(((SeriesCategoryLockHolder) viewHolder).rowView.getContext()).getAppDatabase().lockedSeriesCategoryDao().getOne(((SeriesCategory) serializable).getCategoryId());
                    DatabaseClient.getInstance(((SeriesCategoryLockHolder) viewHolder).rowView.getContext()).getAppDatabase().lockedSeriesCategoryDao().delete(one3);
                    return;
                } catch (Exception unused3) {
                }
                return;
        }
    }
}
