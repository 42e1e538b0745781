package listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.blinkt.openvpn.core.OpenVPNThread;

import org.json.JSONException;

import adapters.SeriesCardAdapter;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.AppStoreFragment;
import live.onlyp.hypersonic.ContentAdapter;
import live.onlyp.hypersonic.ContentLoader;
import live.onlyp.hypersonic.DialogCancelListener;
import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.MovieCategoryFragment;
import live.onlyp.hypersonic.SearchFragment;
import live.onlyp.hypersonic.SeriesCategoryDetailFragment;
import live.onlyp.hypersonic.UnlockDialogClickListener;
import live.onlyp.hypersonic.VpnSettingsFragment;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;

/**
 * Click listener of several screens (R8 merged them as e3.j_2); kind picks the screen and the job.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScreenClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kinds without a case, not just 14, take the VPN branch, so target must then be a
        // VpnSettingsFragment.
        switch (this.kind) {
            case 7: {
                // AppStoreFragment: an app row starts the download of its package
                AppStoreFragment storeFragment = (AppStoreFragment) this.target;
                // The view's tag must be its row's ViewHolder. A position of -1 during a layout
                // change makes getJSONObject throw JSONException, which is caught below.
                int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                try {
                    String url = storeFragment.apps.getJSONObject(position).getString("url");
                    // Each click starts a new thread and overwrites loadThread with it.
                    storeFragment.loadThread = new Thread(new ContentLoader(storeFragment, url, 1));
                    storeFragment.loadThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 8:
                // LoadingActivity: "Tentar novamente" starts the loading screen over
                ((LoadingActivity) this.target).recreate();
                return;
            case 9:
            case 12: {
                // The search button of the movie and series category lists opens the search page
                AppCompatActivity activity = (AppCompatActivity) this.target;
                // Uses the detail container when this layout has one, else the activity's content
                // view. The back stack entry lets Back return to the list.
                int container = activity.findViewById(R.id.movie_detail_container) != null ? R.id.movie_detail_container : android.R.id.content;
                activity.getSupportFragmentManager().beginTransaction().replace(container, new SearchFragment()).addToBackStack(null).commit();
                return;
            }
            case 10: {
                MovieCategoryFragment movieFragment = (MovieCategoryFragment) this.target;
                View passwordView = movieFragment.getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(v.getContext());
                builder.setTitle("Digite a senha para desbloquear");
                builder.setView(passwordView);
                builder.setPositiveButton(android.R.string.ok, new UnlockDialogClickListener(movieFragment, passwordView, 3));
                builder.setNegativeButton(android.R.string.cancel, new DialogCancelListener(7));
                // show() must come first, since getButton returns null before the dialog exists.
                // Cancel is made unfocusable so focus cannot land on it.
                builder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
                return;
            }
            case 11: {
                SearchFragment searchFragment = (SearchFragment) this.target;
                // The text is used as typed. An empty query goes to both searches unchanged.
                searchFragment.query = searchFragment.searchEdit.getText().toString();
                AppDatabase database = DatabaseClient.getInstance(v.getContext()).getAppDatabase();
                // Both searches run on the click's thread before the lists are rebuilt.
                searchFragment.movies = database.movieDao().search(searchFragment.query);
                searchFragment.series = database.seriesDao().search(searchFragment.query);
                RecyclerView moviesList = searchFragment.rootView.findViewById(R.id.moviesList);
                LinearLayoutManager moviesLayout = new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false);
                moviesList.setLayoutManager(moviesLayout);
                // New layout managers and adapters are built on every search and replace the
                // previous results.
                moviesList.setAdapter(new ContentAdapter(searchFragment.movies, moviesLayout, searchFragment.movieClickListener, 1));
                RecyclerView seriesList = searchFragment.rootView.findViewById(R.id.seriesList);
                LinearLayoutManager seriesLayout = new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false);
                seriesList.setLayoutManager(seriesLayout);
                seriesList.setAdapter(new SeriesCardAdapter(searchFragment.series, seriesLayout, searchFragment.seriesClickListener, 1));
                return;
            }
            case 13: {
                SeriesCategoryDetailFragment seriesFragment = (SeriesCategoryDetailFragment) this.target;
                View passwordView = seriesFragment.getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(v.getContext());
                builder.setTitle("Digite a senha para desbloquear");
                builder.setView(passwordView);
                builder.setPositiveButton(android.R.string.ok, new UnlockDialogClickListener(seriesFragment, passwordView, 5));
                builder.setNegativeButton(android.R.string.cancel, new DialogCancelListener(9));
                builder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
                return;
            }
            default: {
                // 14, VpnSettingsFragment: connects or disconnects the VPN
                VpnSettingsFragment vpnFragment = (VpnSettingsFragment) this.target;
                // The status is set here only on disconnect. Connecting leaves it to connectVpn.
                if (vpnFragment.isConnected) {
                    OpenVPNThread.stop();
                    vpnFragment.updateStatus("DISCONNECTED");
                } else {
                    vpnFragment.connectVpn();
                }
                return;
            }
        }
    }
}
