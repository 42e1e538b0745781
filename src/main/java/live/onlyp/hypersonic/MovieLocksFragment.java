package live.onlyp.hypersonic;

import android.content.Context;
import android.content.SharedPreferences;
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
import live.onlyp.hypersonic.db.MovieCategory;
import strings.StringDecoder;

public class MovieLocksFragment extends Fragment {
    public View fragmentView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Builds the lock list: an extra entry backed by shared preferences, followed by the stored categories
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.fragmentView = layoutInflater.inflate(R.layout.fragment_locks, viewGroup, false);
        // getActivity() is non-null here because onCreateView runs while the fragment is attached;
        // the preferences file and key are named through StringDecoder.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        MovieCategory movieCategory = new MovieCategory();
        // Both ids are set to -2 for the preference-backed entry; its lock state defaults to false
        // when the key was never saved.
        movieCategory.setId(-2);
        movieCategory.setCategoryId(-2);
        movieCategory.setName(StringDecoder.decode(new byte[]{}));
        movieCategory.setLocked(sharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}), false));
        List<MovieCategory> allWithLockStatus = DatabaseClient.getInstance(this.fragmentView.getContext()).getAppDatabase().movieCategoryDao().getAllWithLockStatus();
        // Index 0 puts the extra entry first; the DAO must return a mutable list or add throws.
        allWithLockStatus.add(0, movieCategory);
        RecyclerView recyclerView = (RecyclerView) this.fragmentView.findViewById(R.id.categoriesLockRecyclerView);
        this.fragmentView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.fragmentView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new CategoryListAdapter(1, allWithLockStatus));
        return this.fragmentView;
    }
}
