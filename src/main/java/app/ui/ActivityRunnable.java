/*
 * Carries out one of several screen jobs chosen by an integer task id, casting the stored target
 * and payload to the types that job expects. Task 27 looks up a movie through TMDBAPI, posts task
 * 28 back through runOnUiThread to fill the featured movie text and backdrop, and then picks a
 * logo or backdrop source for LogoBackdropLoader. Tasks 25 and 26 copy kids-area strings from a
 * JSON response into a KidsActivity or KidsPageFragment and then rebuild its content. Task 24
 * attaches an adapter to the app store list, and every other id fills a MovieActivity detail
 * screen.
 */
package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.AppStoreFragment;
import live.onlyp.hypersonic.KidsActivity;
import live.onlyp.hypersonic.KidsPageFragment;
import live.onlyp.hypersonic.LogoBackdropLoader;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.MainActivityTask;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBBackdropEntry;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.TMDBImagesResponseAPI;
import live.onlyp.hypersonic.apiservices.TMDBLogoEntry;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.db.Movie;

import org.json.JSONObject;

public final class ActivityRunnable implements Runnable {

    /**
     * Selects the branch in run; 24 to 28 have their own cases and any other value falls to the
     * MovieActivity branch.
     */
    public final int taskId;
    /**
     * The screen the job acts on; each case casts it, so a target of the wrong type for the id
     * ends in a ClassCastException.
     */
    public final Object target;
    /**
     * Cast per case: a Movie for 27, a TMDBEntry for 28 and the default branch, a JSONObject for
     * 25 and 26, an adapter for 24.
     */
    public final Object payload;

    public ActivityRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // checked exceptions (e.g. from JSONObject.getString) are rethrown unchanged
        try {
            switch (taskId) {
                case 27:
                    MainActivity activity = (MainActivity) target;
                    Movie movie = (Movie) payload;
                    TMDBAPI api = new TMDBAPI();
                    // A null response or zero total results skips everything below, so nothing is
                    // posted to the screen.
                    TMDBResponseAPI movieResponse = api.getMovieInfo(movie.getClearName());
                    if (movieResponse != null && movieResponse.getTotal_results() > 0) {
                        TMDBEntry movieObj = (TMDBEntry) movieResponse.getResults().get(0);
                        // The text fill is posted before the image lookups, so description and
                        // genre can appear even when the image requests fail.
                        activity.runOnUiThread(new ActivityRunnable(activity, 28, movieObj));
                        try {
                            // Images are first requested with the "pt" language; a localized first
                            // logo with a file path wins and is passed with mode 0.
                            TMDBImagesResponseAPI imagesResponse = new TMDBAPI().getMovieImages(movieObj.getId(), "pt");
                            if (imagesResponse.getLogos().size() > 0 && ((TMDBLogoEntry) imagesResponse.getLogos().get(0)).getFile_path() != null) {
                                activity.runOnUiThread(new LogoBackdropLoader(activity, imagesResponse, 0));
                            } else {
                                // Without a localized logo, a second request with no language is
                                // made; its logo (mode 1) is preferred over the localized backdrop
                                // (mode 2), and if neither has a path MainActivityTask 2 runs.
                                TMDBImagesResponseAPI universalImages = new TMDBAPI().getMovieImages(movieObj.getId(), null);
                                if (universalImages.getLogos().size() > 0 && ((TMDBLogoEntry) universalImages.getLogos().get(0)).getFile_path() != null) {
                                    activity.runOnUiThread(new LogoBackdropLoader(activity, universalImages, 1));
                                } else if (imagesResponse.getBackdrops().size() > 0 && ((TMDBBackdropEntry) imagesResponse.getBackdrops().get(0)).getFile_path() != null) {
                                    activity.runOnUiThread(new LogoBackdropLoader(activity, imagesResponse, 2));
                                } else {
                                    activity.runOnUiThread(new MainActivityTask(activity, 2));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in either image request, including a null response, is
                            // logged and reported as MainActivityTask 3; failures in the earlier
                            // search are not caught here and leave run through the outer handler.
                            e.printStackTrace();
                            activity.runOnUiThread(new MainActivityTask(activity, 3));
                        }
                    }
                    return;
                case 28:
                    MainActivity main = (MainActivity) target;
                    TMDBEntry movieData = (TMDBEntry) payload;
                    main.featuredMovieDescription.setText(movieData.getOverview());
                    TextView movieGenreView = main.findViewById(R.id.featuredMovieGenre);
                    movieGenreView.setText(movieData.getGenres());
                    try {
                        // The backdrop is preferred over the poster, each loaded from the
                        // StaticLoader.TMDBW1920() prefix joined to the path; with neither set,
                        // the image view is left as it was.
                        if (movieData.getBackdrop_path() != null) {
                            RequestCreator request = Picasso.get().load(StaticLoader.TMDBW1920() + movieData.getBackdrop_path());
                            request.placeholder(R.drawable.backdrop_placeholder);
                            // The same drawable serves as placeholder and error image, so a failed
                            // download looks like the loading state.
                            request.error(R.drawable.backdrop_placeholder);
                            request.into(main.featuredMovieBackdrop);
                        } else if (movieData.getPoster_path() != null) {
                            RequestCreator request = Picasso.get().load(StaticLoader.TMDBW1920() + movieData.getPoster_path());
                            request.placeholder(R.drawable.backdrop_placeholder);
                            request.error(R.drawable.backdrop_placeholder);
                            request.into(main.featuredMovieBackdrop);
                        }
                    } catch (Exception e) {
                        // failed to update ui
                    }
                    return;
                case 25:
                    KidsActivity kids = (KidsActivity) target;
                    JSONObject response = (JSONObject) payload;
                    // getString throws JSONException for a missing key, so a partial response
                    // leaves earlier fields set and later ones unchanged, skips loadHomeSections,
                    // and the exception escapes run.
                    kids.kidsArea1 = response.getString("kids_area1");
                    kids.kidsArea1Banner = response.getString("kids_area1_banner");
                    kids.kidsArea2_1 = response.getString("kids_area2_1");
                    kids.kidsArea2_1Banner = response.getString("kids_area2_1_banner");
                    kids.kidsArea2_2 = response.getString("kids_area2_2");
                    kids.kidsArea2_2Banner = response.getString("kids_area2_2_banner");
                    kids.kidsArea2_3 = response.getString("kids_area2_3");
                    kids.kidsArea2_3Banner = response.getString("kids_area2_3_banner");
                    kids.kidsArea2_4 = response.getString("kids_area2_4");
                    kids.kidsArea2_4Banner = response.getString("kids_area2_4_banner");
                    kids.kidsArea3Cat = response.getString("kids_area3_cat");
                    try {
                        // Failures while building the sections are only logged, so the activity
                        // keeps the new field values even when the rebuild fails.
                        KidsActivity.loadHomeSections(kids);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                case 26:
                    KidsPageFragment fragment = (KidsPageFragment) target;
                    JSONObject json = (JSONObject) payload;
                    // Same rule as case 25: a missing key stops the assignments part way, and
                    // bindContent is skipped.
                    fragment.kidsArea1 = json.getString("kids_area1");
                    fragment.kidsArea1Banner = json.getString("kids_area1_banner");
                    fragment.kidsArea2_1 = json.getString("kids_area2_1");
                    fragment.kidsArea2_1Banner = json.getString("kids_area2_1_banner");
                    fragment.kidsArea2_2 = json.getString("kids_area2_2");
                    fragment.kidsArea2_2Banner = json.getString("kids_area2_2_banner");
                    fragment.kidsArea2_3 = json.getString("kids_area2_3");
                    fragment.kidsArea2_3Banner = json.getString("kids_area2_3_banner");
                    fragment.kidsArea2_4 = json.getString("kids_area2_4");
                    fragment.kidsArea2_4Banner = json.getString("kids_area2_4_banner");
                    fragment.kidsArea3Category = json.getString("kids_area3_cat");
                    try {
                        // Failures here are logged and swallowed, unlike a missing key above,
                        // which ends run with an exception.
                        KidsPageFragment.bindContent(fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                case 24:
                    AppStoreFragment storeFragment = (AppStoreFragment) target;
                    RecyclerView.Adapter adapter = (RecyclerView.Adapter) payload;
                    storeFragment.recyclerView.setAdapter(adapter);
                    return;
                default:
                    // Reached by any id not matched above, so an unexpected id is handled as a
                    // movie detail update and fails on the cast if the target is not a
                    // MovieActivity.
                    MovieActivity movieActivity = (MovieActivity) target;
                    TMDBEntry data = (TMDBEntry) payload;
                    movieActivity.overviewView.setText(data.getOverview());
                    TextView genreTv = movieActivity.findViewById(R.id.featuredMovieGenre);
                    genreTv.setText(data.getGenres());
                    TextView releaseTv = movieActivity.findViewById(R.id.featuredMovieRelease);
                    // Unlike case 28, this branch also fills the release date from
                    // getRelease_date_BR.
                    releaseTv.setText(data.getRelease_date_BR());
                    try {
                        if (data.getBackdrop_path() != null) {
                            RequestCreator request = Picasso.get().load(StaticLoader.TMDBW1920() + data.getBackdrop_path());
                            // Only a placeholder is set here, with no error drawable as in case
                            // 28.
                            request.placeholder(R.drawable.backdrop_placeholder);
                            request.into(movieActivity.backdropView);
                        } else if (data.getPoster_path() != null) {
                            RequestCreator request = Picasso.get().load(StaticLoader.TMDBW1920() + data.getPoster_path());
                            request.placeholder(R.drawable.backdrop_placeholder);
                            request.into(movieActivity.backdropView);
                        }
                    } catch (Exception e) {
                        // failed to update ui
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so the throwable is thrown as is; the RuntimeException
     * return type lets callers write throw sneakyThrow(...) so the compiler sees the branch end,
     * though no value is ever returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
