package live.onlyp.hypersonic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.ui.ClickHandler;
import listeners.SearchClickListener;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import strings.StringDecoder;

public class MovieCategoryFragment extends androidx.fragment.app.Fragment {
    public static final String categoryIdKey = StringDecoder.decode(new byte[0]);
    public static final String categoryNameKey = StringDecoder.decode(new byte[0]);
    public static final String lockedKey = StringDecoder.decode(new byte[0]);
    public Button azButton;
    public boolean initialLoad = true;
    public final ClickHandler itemListener = new ClickHandler(6, this);
    public String lockPassword;
    public View lockedOverlay;
    public List movies;
    public Button newestButton;
    public int sortOrder;
    public Button zaButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ContentAdapter adapter;
        View inflate = layoutInflater.inflate(R.layout.movie_category, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.filteringButtons);
        this.newestButton = (Button) inflate.findViewById(R.id.btnNewest);
        this.azButton = (Button) inflate.findViewById(R.id.btnAZ);
        this.zaButton = (Button) inflate.findViewById(R.id.btnZA);
        SharedPreferences sharedPreferences = inflate.getContext().getSharedPreferences(StringDecoder.decode(new byte[0]), 0);
        this.lockPassword = sharedPreferences.getString(StringDecoder.decode(new byte[0]), getResources().getString(R.string.lock_password));
        boolean z = sharedPreferences.getBoolean(StringDecoder.decode(new byte[0]), false);
        int i = 1;
        this.sortOrder = sharedPreferences.getInt(StringDecoder.decode(new byte[0]), 1);
        View findViewById = inflate.findViewById(R.id.lockedOverlay);
        this.lockedOverlay = findViewById;
        Button button = (Button) inflate.findViewById(R.id.unlockCategoryButton);
        button.setOnClickListener(new SearchClickListener(10, this));
        if (getArguments() != null) {
            String str = categoryIdKey;
            if (getArguments().containsKey(str)) {
                String str2 = categoryNameKey;
                if (getArguments().containsKey(str2)) {
                    String str3 = lockedKey;
                    if (getArguments().containsKey(str3)) {
                        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.moviesList);
                        // Special ids: -2 the first movies, -1 watched movies, 0 favourites
                        if (getArguments().getInt(str) == -2) {
                            ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(str2));
                            linearLayout.setVisibility(View.GONE);
                            this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().movieDao().getFirsts(150);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            List list = this.movies;
                            ClickHandler clickHandler = this.itemListener;
                            adapter = new ContentAdapter(list, gridLayoutManager, clickHandler);
                        } else if (getArguments().getInt(str) == -1) {
                            ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(str2));
                            linearLayout.setVisibility(View.GONE);
                            this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().watchedMovieDao().getAll(this.sortOrder);
                            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 5);
                            recyclerView.setLayoutManager(gridLayoutManager2);
                            List list2 = this.movies;
                            ClickHandler clickHandler2 = this.itemListener;
                            adapter = new ContentAdapter(list2, gridLayoutManager2, clickHandler2);
                        } else {
                            int i2 = getArguments().getInt(str);
                            linearLayout.setVisibility(View.VISIBLE);
                            if (i2 == 0) {
                                ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(str2));
                                List list3 = this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().favoriteMovieDao().getAllWithData(this.sortOrder);
                                if (z) {
                                    Collections.reverse(list3);
                                }
                                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 5);
                                recyclerView.setLayoutManager(gridLayoutManager3);
                                List list4 = this.movies;
                                ClickHandler clickHandler3 = this.itemListener;
                                adapter = new ContentAdapter(list4, gridLayoutManager3, clickHandler3);
                            } else {
                                if (getArguments().getBoolean(str3)) {
                                    this.newestButton.setVisibility(View.INVISIBLE);
                                    this.azButton.setVisibility(View.INVISIBLE);
                                    this.zaButton.setVisibility(View.INVISIBLE);
                                    this.lockedOverlay.setVisibility(View.VISIBLE);
                                    button.requestFocus();
                                }
                                ((TextView) inflate.findViewById(R.id.categoryName)).setText(getArguments().getString(str2));
                                List list5 = this.movies = DatabaseClient.getInstance(getContext()).getAppDatabase().movieDao().getFromCategory(getArguments().getInt(str));
                                if (z) {
                                    Collections.reverse(list5);
                                }
                                GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getContext(), 5);
                                recyclerView.setLayoutManager(gridLayoutManager4);
                                List list6 = this.movies;
                                ClickHandler clickHandler4 = this.itemListener;
                                adapter = new ContentAdapter(list6, gridLayoutManager4, clickHandler4);
                            }
                        }
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }
        this.newestButton.setOnClickListener(new MoviePlayClickListener(this, z, inflate, i));
        this.azButton.setOnClickListener(new MovieSortClickListener(this, inflate, 0));
        this.zaButton.setOnClickListener(new MovieSortClickListener(this, inflate, 1));
        return inflate;
    }
}
