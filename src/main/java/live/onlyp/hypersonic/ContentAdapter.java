/*
 * Backs three kinds of RecyclerView lists with one adapter, the kind fixed by viewType in the
 * constructor: 0 for movie categories, 1 for movie posters, 2 for series categories.
 * onCreateViewHolder picks the row layout and holder class from viewType, and for posters also
 * from layoutMode, while onBindViewHolder casts each entry of items to MovieCategory, Movie or
 * SeriesCategory to match. The two category constructors look up a category by id through
 * DatabaseClient and, for a nonzero id, open it at once, either as a fragment in the host activity
 * or as a new activity depending on focusRequested.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.ClickHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * 0 is movie categories, 1 posters, and any other value (2 here) series categories; each
     * switch below handles 2 through its default branch.
     */
    public final int viewType;

    /**
     * Meaning depends on viewType: for category adapters it is the category id passed to getOne,
     * for poster adapters it selects the row layout (0 list, 1 horizontal, 2 recommended, 3
     * numbered top ten).
     */
    public final int layoutMode;
    /**
     * Entries must be of the type viewType implies, or the casts in onBindViewHolder fail.
     */
    public final List items;
    /**
     * Either the category activity or a layout manager; the open methods cast it to the activity,
     * so they only work for category adapters.
     */
    public final Object host;
    /**
     * Two roles: for category adapters it picks a fragment pane over a new activity when opening a
     * category; for poster adapters it records that a poster has been bound, which stops later
     * binds from taking focus.
     */
    public boolean focusRequested;

    /**
     * Set on every category row; the listener finds the row's category through the view tag.
     */
    public final View.OnClickListener clickListener;

    /**
     * Holds the looked-up category for category adapters and a PosterFocusListener for poster
     * adapters.
     */
    public Object extra;

    /**
     * focusRequested is assigned before openMovieCategory runs because that method reads it. The
     * database lookup runs on the calling thread, and a nonzero id must match a stored category,
     * since its fields are read when opening.
     */
    public ContentAdapter(MovieCategoriesActivity host, List items, boolean focusRequested, int layoutMode) {
        super();
        this.viewType = 0;
        this.clickListener = new ClickHandler(5, this);
        this.items = items;
        this.host = host;
        this.focusRequested = focusRequested;
        this.layoutMode = layoutMode;
        this.extra = DatabaseClient.getInstance(host.getApplicationContext()).getAppDatabase().movieCategoryDao().getOne(layoutMode);
        if (layoutMode != 0) {
            this.openMovieCategory(host.getApplicationContext(), (MovieCategory) this.extra);
        }

    }

    /**
     * Same as the movie categories constructor, but with viewType 2, the series category table and
     * openSeriesCategory.
     */
    public ContentAdapter(SeriesCategoriesActivity host, List items, boolean focusRequested, int layoutMode) {
        super();
        this.viewType = 2;
        this.clickListener = new ClickHandler(8, this);
        this.items = items;
        this.host = host;
        this.focusRequested = focusRequested;
        this.layoutMode = layoutMode;
        this.extra = DatabaseClient.getInstance(host.getApplicationContext()).getAppDatabase().seriesCategoryDao().getOne(layoutMode);
        if (layoutMode != 0) {
            this.openSeriesCategory(host.getApplicationContext(), (SeriesCategory) this.extra);
        }

    }

    /**
     * The PosterFocusListener made first is replaced by the listener passed in, so extra ends up
     * as the caller's one; layoutMode is fixed at 3, the numbered top ten layout.
     */
    public ContentAdapter(List items, LinearLayoutManager host, PosterClickListener clickListener, PosterFocusListener extra) {
        super();
        this.viewType = 1;
        this.extra = new PosterFocusListener(2, this);
        this.focusRequested = false;
        this.items = items;
        this.host = host;
        this.clickListener = clickListener;
        this.extra = extra;
        this.layoutMode = 3;
    }

    /**
     * Poster adapter whose layout variant comes from the caller, with its own PosterFocusListener
     * in extra.
     */
    public ContentAdapter(List items, LinearLayoutManager host, View.OnClickListener clickListener, int layoutMode) {
        super();
        this.viewType = 1;
        this.extra = new PosterFocusListener(2, this);
        this.focusRequested = false;
        this.items = items;
        this.host = host;
        this.clickListener = clickListener;
        this.layoutMode = layoutMode;
    }

    /**
     * Grid poster adapter in layoutMode 0, the only mode in which binding may move focus to the
     * first poster.
     */
    public ContentAdapter(List items, GridLayoutManager host, View.OnClickListener clickListener) {
        super();
        this.viewType = 1;
        this.extra = new PosterFocusListener(2, this);
        this.focusRequested = false;
        this.items = items;
        this.host = host;
        this.clickListener = clickListener;
        this.layoutMode = 0;
    }

    /**
     * All three branches return the list size, so the count does not depend on viewType.
     */
    @Override
    public final int getItemCount() {
        int viewType = this.viewType;
        List items = this.items;
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Starts at GONE and becomes VISIBLE only when the category has an icon; setting it on
        // every bind resets recycled rows that showed an icon before.
        int visibility = View.GONE;
        int viewType = this.viewType;
        View.OnClickListener clickListener = this.clickListener;
        List items = this.items;
        switch (viewType) {
            case 0:
                {
                    CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                    String text = ((MovieCategory) items.get(position)).getName();
                    viewHolder.nameView.setText(text);
                    Drawable drawable = ((MovieCategory) items.get(position)).getIcon();
                    ImageView iconView = viewHolder.iconView;
                    if (drawable != null) {
                        iconView.setImageDrawable(((MovieCategory) items.get(position)).getIcon());
                        visibility = View.VISIBLE;
                    }

                    iconView.setVisibility(visibility);
                    // The category is stored as the row's tag so the one shared click listener can
                    // tell which row was clicked.
                    Object tag = items.get(position);
                    View itemView = viewHolder.itemView;
                    itemView.setTag(tag);
                    itemView.setOnClickListener(clickListener);
                    return;
                }
            case 1:
                {
                    MovieItemViewHolder movieHolder = (MovieItemViewHolder) holder;
                    // Records the adapter position on the holder each time it is rebound.
                    movieHolder.index = position;
                    int holderLayoutMode = movieHolder.adapter.layoutMode;
                    View view = movieHolder.rootView;
                    // Top ten rows: positions 0 to 9 get badges vod_top_1 to vod_top_10, and from
                    // position 10 up no badge image is set here.
                    if (holderLayoutMode == 3) {
                        // Numbered badge for the top ten recommendations
                        Context context;
                        Drawable drawable;
                        switch (position) {
                            case 0:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_1);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 1:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_2);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 2:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_3);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 3:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_4);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 4:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_5);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 5:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_6);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 6:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_7);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 7:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_8);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 8:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_9);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            case 9:
                                context = view.getContext();
                                drawable = context.getDrawable(R.drawable.vod_top_10);
                                movieHolder.recommendationNumberView.setImageDrawable(drawable);
                                break;
                            default:
                                break;
                        }

                        // Setting the layout's own params back and requesting layout makes it
                        // measure again after the badge change.
                        ConstraintLayout itemLayout = movieHolder.realItemLayout;
                        itemLayout.setLayoutParams((ConstraintLayout.LayoutParams) itemLayout.getLayoutParams());
                        itemLayout.requestLayout();
                    }

                    ImageView coverView = movieHolder.movieCoverView;
                    TextView nameView = movieHolder.movieNameView;
                    // Name and grade are filled only in layouts that have a name view, and the
                    // grade view is expected there too. The grade is the rating doubled, e.g. a
                    // rating of 3.5 shows as 7.0.
                    if (nameView != null) {
                        nameView.setText(((Movie) items.get(position)).getName());
                        String grade = Float.toString(((Movie) items.get(position)).getRating() * 2.0F);
                        movieHolder.movieGradeView.setText(grade);
                    }
                    // Spaces are stripped before the empty test, so a cover made only of spaces
                    // counts as missing.
                    if (((Movie) items.get(position)).getCover() != null
                            && !((Movie) items.get(position)).getCover().replaceAll(" ", "").equals("")) {
                        // Any exception while starting the load is ignored, leaving the view as it
                        // was.
                        try {
                            RequestCreator request = Picasso.get().load(((Movie) items.get(position)).getCover());
                            request.placeholder(R.drawable.cover_placeholder);
                            request.into(coverView);
                            // Clips the image to the view's outline shape.
                            coverView.setClipToOutline(true);
                        } catch (Exception e) {
                        }
                    } else {
                        // Cancelling first stops a load started for the recycled holder's previous
                        // movie from filling the view after it is cleared.
                        Picasso.get().cancelRequest(coverView);
                        coverView.setImageDrawable(null);
                    }

                    int layoutMode = this.layoutMode;
                    // Only in layoutMode 0 does the first poster take focus, and only if no poster
                    // was bound before it; since focusRequested turns true after any bind, a first
                    // bind at position 5 means position 0 never takes focus.
                    if (layoutMode == 0 && position == 0 && !this.focusRequested) {
                        view.requestFocus();
                    }

                    // The first item in horizontal and top ten rows gets a 20 pixel left margin.
                    if ((layoutMode == 1 || layoutMode == 3) && position == 0) {
                        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = 20;
                        view.setLayoutParams(layoutParams);
                    }

                    // Recommended rows get the same 20 pixel margin on their first item.
                    if (layoutMode == 2 && position == 0) {
                        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = 20;
                        view.setLayoutParams(layoutParams);
                    }

                    this.focusRequested = true;
                    return;
                }
            default:
                {
                    // Series categories mirror the movie category branch, using
                    // CategoryNameIconHolder and SeriesCategory.
                    CategoryNameIconHolder viewHolder = (CategoryNameIconHolder) holder;
                    String text = ((SeriesCategory) items.get(position)).getName();
                    viewHolder.nameView.setText(text);
                    Drawable drawable = ((SeriesCategory) items.get(position)).getIcon();
                    ImageView iconView = viewHolder.iconView;
                    if (drawable != null) {
                        iconView.setImageDrawable(((SeriesCategory) items.get(position)).getIcon());
                        visibility = View.VISIBLE;
                    }

                    iconView.setVisibility(visibility);
                    Object tag = items.get(position);
                    View itemView = viewHolder.itemView;
                    itemView.setTag(tag);
                    itemView.setOnClickListener(clickListener);
                    return;
                }
        }

    }

    /**
     * The type argument is ignored; the holder depends only on viewType and layoutMode. Both
     * category kinds inflate the same row layout but get different holder classes.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.viewType) {
            case 0:
                {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecategories_itemlist, parent, false);
                    return new CategoryViewHolder(view);
                }
            case 1:
                {
                    ConstraintLayout layout;
                    int layoutMode = this.layoutMode;
                    // layoutMode 3, 2 and 1 each have their own layout; any other value, such as
                    // 0, falls through to the plain list layout.
                    if (layoutMode == 3) {
                        layout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_itemlist_recommendations, parent, false);
                        return new MovieItemViewHolder(this, layout);
                    }
                    if (layoutMode == 2) {
                        layout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_itemlist_recommended, parent, false);
                        return new MovieItemViewHolder(this, layout);
                    }
                    if (layoutMode == 1) {
                        layout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_itemlist_horizontal, parent, false);
                        return new MovieItemViewHolder(this, layout);
                    }
                    layout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_itemlist, parent, false);
                    return new MovieItemViewHolder(this, layout);
                }
            default:
                {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecategories_itemlist, parent, false);
                    return new CategoryNameIconHolder(view);
                }
        }
    }

    /**
     * When focusRequested is true the category opens as a MovieCategoryFragment replacing the
     * detail container of the host activity; otherwise MovieCategoryActivity starts with the same
     * id, name and locked values as intent extras under the same keys.
     */
    public final void openMovieCategory(Context context, MovieCategory category) {
        if (this.focusRequested) {
            Bundle bundle = new Bundle();
            bundle.putInt(MovieCategoryFragment.categoryIdKey, category.getCategoryId());
            bundle.putString(MovieCategoryFragment.categoryNameKey, category.getName());
            bundle.putBoolean(MovieCategoryFragment.lockedKey, category.isLocked());
            androidx.fragment.app.Fragment fragment = new MovieCategoryFragment();
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager supportFragmentManager = ((MovieCategoriesActivity) this.host).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.movie_detail_container, fragment);
            transaction.commit();
        } else {
            Intent intent = new Intent(context, MovieCategoryActivity.class);
            intent.putExtra(MovieCategoryFragment.categoryIdKey, category.getCategoryId());
            intent.putExtra(MovieCategoryFragment.categoryNameKey, category.getName());
            intent.putExtra(MovieCategoryFragment.lockedKey, category.isLocked());
            context.startActivity(intent);
        }

    }

    /**
     * Works like openMovieCategory for series; the category id goes under keyCategoryType, and the
     * fragment also replaces movie_detail_container, so the series activity must have a view with
     * that id.
     */
    public final void openSeriesCategory(Context context, SeriesCategory category) {
        if (this.focusRequested) {
            Bundle bundle = new Bundle();
            bundle.putInt(SeriesCategoryDetailFragment.keyCategoryType, category.getCategoryId());
            bundle.putString(SeriesCategoryDetailFragment.keyCategoryName, category.getName());
            bundle.putBoolean(SeriesCategoryDetailFragment.keyLocked, category.isLocked());
            androidx.fragment.app.Fragment fragment = new SeriesCategoryDetailFragment();
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager supportFragmentManager = ((SeriesCategoriesActivity) this.host).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.movie_detail_container, fragment);
            transaction.commit();
        } else {
            Intent intent = new Intent(context, SeriesCategoryActivity.class);
            intent.putExtra(SeriesCategoryDetailFragment.keyCategoryType, category.getCategoryId());
            intent.putExtra(SeriesCategoryDetailFragment.keyCategoryName, category.getName());
            intent.putExtra(SeriesCategoryDetailFragment.keyLocked, category.isLocked());
            context.startActivity(intent);
        }
    }
}
