/*
 * Shows the channel categories with their lock status as a vertical list in the settings area. The
 * categories are read from the database inside onCreateView, on the thread that creates the view.
 * The query finishes before the list is built, and the list is handed to a CategoryListAdapter in
 * mode 0.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public class ChannelLocksFragment extends Fragment {
    public View rootView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_locks, viewGroup, false);
        // This is a direct DAO call. The rows are fixed at the moment the view is created, and
        // later lock changes show only when the fragment is recreated.
        List<ChannelCategory> categoriesWithLockStatus = DatabaseClient.getInstance(rootView.getContext()).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
        RecyclerView view = (RecyclerView) this.rootView.findViewById(R.id.categoriesLockRecyclerView);
        rootView.getContext();
        view.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        // CategoryListAdapter gets the list as returned, with no filtering here.
        view.setAdapter(new CategoryListAdapter(0, categoriesWithLockStatus));
        return this.rootView;
    }
}
