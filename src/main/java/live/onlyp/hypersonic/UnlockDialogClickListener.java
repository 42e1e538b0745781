package live.onlyp.hypersonic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public final class UnlockDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Generic form: argument is the view, category or activity and target is the activity,
     * fragment or intent, as each kind expects.
     */
    public UnlockDialogClickListener(Object argument, int kind, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Fragment form: the fragment goes to target and the dialog view to argument, matching kind 3
     * and the default.
     */
    public UnlockDialogClickListener(androidx.fragment.app.Fragment fragment, View view, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.argument = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // The kind picks the dialog this listener was created for
        switch (kind) {
            case 0:
                LivePlayerActivity livePlayerActivity = (LivePlayerActivity) target;
                View view = (View) argument;
                View passwordField = view.findViewById(R.id.unlockPassword);
                // A null lockPassword never equals the typed text, so the lock stays on; on a
                // match the lock flag is cleared and the active category is reselected with the
                // lock off.
                if (((EditText) passwordField).getText().toString().equals(livePlayerActivity.lockPassword)) {
                    livePlayerActivity.parentalLockEnabled = false;
                    ChannelCategory channelCategory = livePlayerActivity.activeCategory;
                    livePlayerActivity.selectCategory(channelCategory);
                }
                // The dialog closes whether or not the password matched; a wrong entry shows no
                // message.
                dialogInterface.dismiss();
                return;
            case 1:
                ChannelCategory channelCategory2 = (ChannelCategory) argument;
                LivePlayerActivity livePlayerActivity2 = (LivePlayerActivity) target;
                // A row marked locked is inserted for the chosen category's id before the active
                // category is reselected; this kind does not dismiss the dialog itself.
                LockedChannelCategory lockedChannelCategory = new LockedChannelCategory();
                lockedChannelCategory.setCategoryId(channelCategory2.getCategoryId());
                lockedChannelCategory.setLocked(true);
                DatabaseClient.getInstance(livePlayerActivity2.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().insert(lockedChannelCategory);
                ChannelCategory channelCategory3 = livePlayerActivity2.activeCategory;
                livePlayerActivity2.selectCategory(channelCategory3);
                return;
            case 2:
                Context context = (MovieActivity) argument;
                Intent intent = (Intent) target;
                String movieNumKey = MovieActivity.EXTRA_MOVIE_NUM;
                // Starts the intent from the movie activity, then cancels rather than dismisses,
                // so any cancel listener on the dialog also runs.
                context.startActivity(intent);
                dialogInterface.cancel();
                return;
            case 3:
                MovieCategoryFragment movieCategoryFragment = (MovieCategoryFragment) target;
                View view2 = (View) argument;
                String categoryIdKey = MovieCategoryFragment.categoryIdKey;
                movieCategoryFragment.getClass();
                // A match reveals the three sort buttons and removes the lock overlay; a mismatch
                // leaves the category covered.
                if (((EditText) view2.findViewById(R.id.unlockPassword)).getText().toString().equals(movieCategoryFragment.lockPassword)) {
                    movieCategoryFragment.newestButton.setVisibility(View.VISIBLE);
                    movieCategoryFragment.azButton.setVisibility(View.VISIBLE);
                    movieCategoryFragment.zaButton.setVisibility(View.VISIBLE);
                    movieCategoryFragment.lockedOverlay.setVisibility(View.GONE);
                }
                dialogInterface.dismiss();
                return;
            case 4:
                Context context2 = (SeriesActivity) argument;
                Intent intent2 = (Intent) target;
                String seriesNumKey = SeriesActivity.EXTRA_SERIES_NUM;
                // Same as kind 2, but launched from the series activity.
                context2.startActivity(intent2);
                dialogInterface.cancel();
                return;
            default:
                SeriesCategoryDetailFragment movieCategoryFragment2 = (SeriesCategoryDetailFragment) target;
                View view3 = (View) argument;
                String categoryTypeKey = SeriesCategoryDetailFragment.keyCategoryType;
                movieCategoryFragment2.getClass();
                // The series variant compares against the fragment's password field and reveals
                // the same controls as kind 3.
                if (((EditText) view3.findViewById(R.id.unlockPassword)).getText().toString().equals(movieCategoryFragment2.password)) {
                    movieCategoryFragment2.newestButton.setVisibility(View.VISIBLE);
                    movieCategoryFragment2.azButton.setVisibility(View.VISIBLE);
                    movieCategoryFragment2.zaButton.setVisibility(View.VISIBLE);
                    movieCategoryFragment2.lockedOverlay.setVisibility(View.GONE);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
