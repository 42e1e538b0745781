/*
 * Routes a view click by its kind code. Kinds 4 and 7 reopen the movie or series screen for a tile
 * tapped in the current activity. Kinds 6 and 9 open one from a category fragment's list, and
 * kinds 5 and 8 hand a category to the content adapter. Every other kind runs the settings menu.
 * In the list cases the view's tag is its RecyclerView view holder, whose adapter position indexes
 * the target's list; in the settings case the tag is an Integer menu index.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.AccountInfoFragment;
import live.onlyp.hypersonic.AppStoreFragment;
import live.onlyp.hypersonic.ChangePasswordClickListener;
import live.onlyp.hypersonic.ContentAdapter;
import live.onlyp.hypersonic.DialogCancelListener;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.MovieCategoryFragment;
import live.onlyp.hypersonic.PasswordUnlockClickListener;
import live.onlyp.hypersonic.PlayerSettingsFragment;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.SeriesCategoryDetailFragment;
import live.onlyp.hypersonic.SettingsActivity;
import live.onlyp.hypersonic.SettingsAdapter;
import live.onlyp.hypersonic.VpnSettingsFragment;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesCategory;

public final class ClickHandler implements View.OnClickListener {
    // Selects which click behaviour this handler performs on its target.
    public int kind;
    /**
     * Host for the chosen behaviour: an activity, fragment, ContentAdapter or SettingsAdapter,
     * cast per kind; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 4:
                MovieActivity movieActivity = (MovieActivity) this.target;
                // Example: tapping the tile whose holder sits at adapter position 3 opens
                // movies.get(3), and that movie's num goes into the intent extra.
                int tilePosition = ((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition();
                Movie movie = (Movie) movieActivity.movies.get(tilePosition);
                Intent intent = new Intent(movieActivity.getApplicationContext(), MovieActivity.class);
                intent.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie.getNum());
                movieActivity.startActivity(intent);
                // Finishing replaces the current movie screen with the new one instead of stacking
                // it, so back does not return to the previous movie.
                movieActivity.finish();
                return;
            case 5:
                MovieCategory movieCategory = (MovieCategory) v.getTag();
                ((ContentAdapter) this.target).openMovieCategory(v.getContext(), movieCategory);
                return;
            case 6:
                MovieCategoryFragment movieCategoryFragment = (MovieCategoryFragment) this.target;
                // Unlike case 4, a fragment starts the activity without finishing its host, so
                // back returns to the category list.
                Movie movie2 = (Movie) movieCategoryFragment.movies.get(((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition());
                Intent intent2 = new Intent(movieCategoryFragment.getContext(), MovieActivity.class);
                intent2.putExtra(MovieActivity.EXTRA_MOVIE_NUM, movie2.getNum());
                movieCategoryFragment.startActivity(intent2);
                return;
            case 7:
                SeriesActivity seriesActivity = (SeriesActivity) this.target;
                Series series = (Series) seriesActivity.recentSeries.get(((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition());
                Intent intent3 = new Intent(seriesActivity.getApplicationContext(), SeriesActivity.class);
                intent3.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series.getNum());
                seriesActivity.startActivity(intent3);
                // Same replacement pattern as case 4, keyed by the series num.
                seriesActivity.finish();
                return;
            case 8:
                SeriesCategory seriesCategory = (SeriesCategory) v.getTag();
                ((ContentAdapter) this.target).openSeriesCategory(v.getContext(), seriesCategory);
                return;
            case 9:
                SeriesCategoryDetailFragment seriesCategoryDetailFragment = (SeriesCategoryDetailFragment) this.target;
                Series series2 = (Series) seriesCategoryDetailFragment.items.get(((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition());
                Intent intent4 = new Intent(seriesCategoryDetailFragment.getContext(), SeriesActivity.class);
                intent4.putExtra(SeriesActivity.EXTRA_SERIES_NUM, series2.getNum());
                seriesCategoryDetailFragment.startActivity(intent4);
                return;
            default:
                // Any kind outside 4 to 9 lands here, and the tag must then be an Integer menu
                // index.
                int selection = (Integer) v.getTag();
                SettingsAdapter menuAdapter = (SettingsAdapter) this.target;
                SharedPreferences sharedPreferences = ((SettingsActivity) menuAdapter.host).getApplicationContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
                // Reads the lock password from the private preferences file, falling back to the
                // lock_password string resource when none is stored, and keeps it on the adapter's
                // callback field.
                menuAdapter.callback = sharedPreferences.getString("lockpassword", ((SettingsActivity) menuAdapter.host).getResources().getString(R.string.lock_password));
                Fragment fragment = null;
                // Indices 0 to 3 map to detail fragments; any other index leaves fragment null, so
                // the check below must stay in step with these cases.
                switch (selection) {
                    case 0:
                        fragment = new AccountInfoFragment();
                        break;
                    case 1:
                        fragment = new AppStoreFragment();
                        break;
                    case 2:
                        fragment = new PlayerSettingsFragment();
                        break;
                    case 3:
                        fragment = new VpnSettingsFragment();
                        break;
                }
                if (selection == 0 || selection == 1 || selection == 2 || selection == 3) {
                    FragmentManager fragmentManager = ((SettingsActivity) menuAdapter.host).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replacing rather than adding keeps a single detail fragment in
                    // setting_detail_container.
                    transaction.replace(R.id.setting_detail_container, fragment);
                    transaction.commit();
                    return;
                }
                // Index 4 changes the password: the dialog asks for the current one, and
                // ChangePasswordClickListener gets this handler, the inflated input view, the
                // clicked view and the preferences.
                if (selection == 4) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(v.getContext());
                    alertDialogBuilder.setTitle("Por favor, digite primeiro a senha atual");
                    View passwordView = ((SettingsActivity) menuAdapter.host).getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                    alertDialogBuilder.setView(passwordView);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new ChangePasswordClickListener(this, passwordView, v, sharedPreferences));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogCancelListener(10));
                    // getButton only returns a button after show() has built the dialog, so the
                    // cancel button is made non-focusable here rather than on the builder.
                    alertDialogBuilder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
                    return;
                }
                // Every remaining index, such as 5 or a negative one, asks for the password
                // through a PasswordUnlockClickListener that receives the chosen index.
                MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(v.getContext());
                alertDialogBuilder2.setTitle("Digite a senha para alterar os bloqueios");
                View passwordView2 = ((SettingsActivity) menuAdapter.host).getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                alertDialogBuilder2.setView(passwordView2);
                alertDialogBuilder2.setPositiveButton(android.R.string.ok, new PasswordUnlockClickListener(this, passwordView2, selection));
                alertDialogBuilder2.setNegativeButton(android.R.string.cancel, new DialogCancelListener(11));
                alertDialogBuilder2.show().getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
                return;
        }
    }
}
