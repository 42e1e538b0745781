/*
 * Shows the series categories together with their lock status in a vertical list. onCreateView
 * inflates the locks layout, reads the categories through the series category DAO on the calling
 * thread and binds them to a CategoryListAdapter in mode 2.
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
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesCategory;

public class SeriesLocksFragment extends Fragment {
    public View rootView;

    public SeriesLocksFragment() {

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_locks, container, false);

        // The list is read once, while the view is created, and handed to the adapter as is.
        List<SeriesCategory> items = DatabaseClient.getInstance(rootView.getContext()).getAppDatabase().seriesCategoryDao().getAllWithLockStatus();

        RecyclerView recyclerView = rootView.findViewById(R.id.categoriesLockRecyclerView);
        // Vertical orientation with reverseLayout false, so rows appear in the order the query
        // returned them.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new CategoryListAdapter(2, items));

        return rootView;
    }

}
