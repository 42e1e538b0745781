/*
 * Applies loaded data to an activity, choosing one of four branches by the type code. Type 0 binds
 * a list to the featured carousel of a RecommendationsActivity. Type 1 copies recommendation keys
 * from a JSONObject into a RecommendationsActivity and starts further loading. Type 2 fills a
 * SeriesActivity's detail views from a TMDBEntry, and any other value copies two category keys
 * into a SubRecommendationsActivity and loads its lists. Target and payload are cast by branch, so
 * a caller must pair them with the matching type or a ClassCastException results. Any exception
 * not caught inside a branch, including a checked JSONException, reaches the caller unchanged
 * through rethrow.
 */
package live.onlyp.hypersonic;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import live.onlyp.hmspdp.R;
import live.onlyp.hypersonic.apiservices.TMDBEntry;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import strings.StringDecoder;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.json.JSONObject;

public final class ActivityDataUpdater implements Runnable {
    /**
     * Branch selector: 0, 1 and 2 have their own cases, and every other value falls to the
     * SubRecommendationsActivity branch.
     */
    public final int type;
    /**
     * Cast per branch to RecommendationsActivity for 0 and 1, to SeriesActivity for 2, and to
     * SubRecommendationsActivity otherwise.
     */
    public final AppCompatActivity target;
    /**
     * Expected to be a List for type 0, a TMDBEntry for type 2 and a JSONObject for every other
     * type.
     */
    public final Object payload;

    public ActivityDataUpdater(AppCompatActivity activity, Object obj, int type) {
        this.type = type;
        this.target = activity;
        this.payload = obj;
    }

    @Override
    public final void run() {
        try {
            String str;
            switch (this.type) {
                // Branches 0 and 2 change views, which Android allows only on the thread that
                // created them, so those instances have to run on the UI thread.
                case 0: {
                    RecommendationsActivity recommendationsActivity = (RecommendationsActivity) this.target;
                    List cList = (List) this.payload;
                    Intrinsics.checkNotNullParameter(recommendationsActivity, "this$0");
                    Intrinsics.checkNotNullParameter(cList, "$carouselList");
                    // The carousel field is checked before each of its four uses, and a null field
                    // raises an uninitialized-property exception naming carouselFeatured instead
                    // of a bare NullPointerException.
                    ImageCarousel imageCarousel = recommendationsActivity.carouselFeatured;
                    if (imageCarousel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("carouselFeatured");
                        throw null;
                    }
                    androidx.lifecycle.Lifecycle lifecycle = recommendationsActivity.getLifecycle();
                    Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
                    // The carousel is registered as a lifecycle observer before data is set, so it
                    // receives the activity's lifecycle events from then on.
                    lifecycle.addObserver(imageCarousel);
                    ImageCarousel imageCarousel2 = recommendationsActivity.carouselFeatured;
                    if (imageCarousel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("carouselFeatured");
                        throw null;
                    }
                    imageCarousel2.setData(cList);
                    ImageCarousel imageCarousel3 = recommendationsActivity.carouselFeatured;
                    if (imageCarousel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("carouselFeatured");
                        throw null;
                    }
                    // Two separate CarouselEventListener instances are attached, one for scrolling
                    // and one for clicks, and both write into the same activity's position field.
                    imageCarousel3.setOnScrollListener(new CarouselEventListener(recommendationsActivity));
                    ImageCarousel imageCarousel4 = recommendationsActivity.carouselFeatured;
                    if (imageCarousel4 != null) {
                        imageCarousel4.setCarouselListener(new CarouselEventListener(recommendationsActivity));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("carouselFeatured");
                        throw null;
                    }
                }
                case 1: {
                    RecommendationsActivity context = (RecommendationsActivity) this.target;
                    JSONObject jsonObject = (JSONObject) this.payload;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    Intrinsics.checkNotNullParameter(jsonObject, "$jsonResponse");
                    // getString throws JSONException when a key is missing, so each of these ten
                    // keys is required. A failure leaves the fields assigned before it set, and
                    // the exception propagates through the outer catch.
                    String string = jsonObject.getString("recommended_cat1");
                    Intrinsics.checkNotNullExpressionValue(string, "jsonResponse.getString(\"recommended_cat1\")");
                    context.recommendedCat1 = string;
                    String string2 = jsonObject.getString("recommended_cat2");
                    Intrinsics.checkNotNullExpressionValue(string2, "jsonResponse.getString(\"recommended_cat2\")");
                    context.recommendedCat2 = string2;
                    String string3 = jsonObject.getString("recommended_1");
                    Intrinsics.checkNotNullExpressionValue(string3, "jsonResponse.getString(\"recommended_1\")");
                    context.recommended1 = string3;
                    String string4 = jsonObject.getString("recommended_1_banner");
                    Intrinsics.checkNotNullExpressionValue(string4, "jsonResponse.getString(\"recommended_1_banner\")");
                    context.recommended1Banner = string4;
                    String string5 = jsonObject.getString("recommended_2");
                    Intrinsics.checkNotNullExpressionValue(string5, "jsonResponse.getString(\"recommended_2\")");
                    context.recommended2 = string5;
                    String string6 = jsonObject.getString("recommended_2_banner");
                    Intrinsics.checkNotNullExpressionValue(string6, "jsonResponse.getString(\"recommended_2_banner\")");
                    context.recommended2Banner = string6;
                    String string7 = jsonObject.getString("recommended_3");
                    Intrinsics.checkNotNullExpressionValue(string7, "jsonResponse.getString(\"recommended_3\")");
                    context.recommended3 = string7;
                    String string8 = jsonObject.getString("recommended_3_banner");
                    Intrinsics.checkNotNullExpressionValue(string8, "jsonResponse.getString(\"recommended_3_banner\")");
                    context.recommended3Banner = string8;
                    String string9 = jsonObject.getString("recommended_4");
                    Intrinsics.checkNotNullExpressionValue(string9, "jsonResponse.getString(\"recommended_4\")");
                    context.recommended4 = string9;
                    String string10 = jsonObject.getString("recommended_4_banner");
                    Intrinsics.checkNotNullExpressionValue(string10, "jsonResponse.getString(\"recommended_4_banner\")");
                    context.recommended4Banner = string10;
                    // The small banner key is optional. When it is absent the field gets an empty
                    // string, so the field is never left holding an old value.
                    if (jsonObject.has("featured_smallbanner")) {
                        str = jsonObject.getString("featured_smallbanner");
                        Intrinsics.checkNotNullExpressionValue(str, "jsonResponse.getString(\"featured_smallbanner\")");
                    } else {
                        str = "";
                    }
                    context.featuredSmallBanner = str;
                    // The FeaturedCarouselLoader (built with 29 and the activity) runs on its own
                    // thread, while loadBanners and loadRecentMovies run on the current thread
                    // after that thread starts. An exception from any of the three calls is
                    // printed and swallowed.
                    try {
                        new Thread(new FeaturedCarouselLoader(29, context)).start();
                        RecommendationsActivity.loadBanners(context);
                        RecommendationsActivity.loadRecentMovies(context);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Only the target's views are used here, so the activity is held through its
                // AppCompatActivity type after the cast.
                case 2: {
                    AppCompatActivity baseActivity = (SeriesActivity) this.target;
                    TMDBEntry tMDBEntry = (TMDBEntry) this.payload;
                    ((TextView) baseActivity.findViewById(R.id.seriesPlot)).setText(tMDBEntry.getOverview());
                    ((TextView) baseActivity.findViewById(R.id.seriesGenre)).setText(tMDBEntry.getGenre());
                    ((TextView) baseActivity.findViewById(R.id.seriesRating)).setText(String.format(StringDecoder.decode(new byte[]{106, -57, 106, 90, -25, -2, 122, 125, 80, 65, -86, -110, 82, -45, 71, 16}), Float.valueOf(tMDBEntry.getVote_average())));
                    ((TextView) baseActivity.findViewById(R.id.seriesRelease)).setText(tMDBEntry.getFirst_air_date_BR());
                    try {
                        // The backdrop is preferred and the poster is the fallback. Both are
                        // loaded from the TMDBW1920 prefix with the placeholder shown meanwhile,
                        // and when both paths are null the image view is left as it was.
                        if (tMDBEntry.getBackdrop_path() != null) {
                            RequestCreator imageRequest = Picasso.get().load(StaticLoader.TMDBW1920() + tMDBEntry.getBackdrop_path());
                            imageRequest.placeholder(R.drawable.backdrop_placeholder);
                            imageRequest.into((ImageView) baseActivity.findViewById(R.id.seriesBackdrop));
                        } else if (tMDBEntry.getPoster_path() != null) {
                            RequestCreator imageRequest2 = Picasso.get().load(StaticLoader.TMDBW1920() + tMDBEntry.getPoster_path());
                            imageRequest2.placeholder(R.drawable.backdrop_placeholder);
                            imageRequest2.into((ImageView) baseActivity.findViewById(R.id.seriesBackdrop));
                        }
                        // Any failure while starting the image load is ignored, and the text
                        // fields set above stay filled.
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                // Both keys are required; a missing key throws JSONException, which is rethrown by
                // the outer catch.
                default: {
                    SubRecommendationsActivity context2 = (SubRecommendationsActivity) this.target;
                    JSONObject jsonObject2 = (JSONObject) this.payload;
                    Intrinsics.checkNotNullParameter(context2, "this$0");
                    Intrinsics.checkNotNullParameter(jsonObject2, "$jsonResponse");
                    String string11 = jsonObject2.getString("recommended_cat_movies");
                    Intrinsics.checkNotNullExpressionValue(string11, "jsonResponse.getString(\"recommended_cat_movies\")");
                    context2.recommendedCatMovies = string11;
                    String string12 = jsonObject2.getString("recommended_cat_series");
                    Intrinsics.checkNotNullExpressionValue(string12, "jsonResponse.getString(\"recommended_cat_series\")");
                    context2.recommendedCatSeries = string12;
                    // loadMovies runs before loadSeries. If loadMovies throws, loadSeries is
                    // skipped and the exception is only printed.
                    try {
                        SubRecommendationsActivity.loadMovies(context2);
                        SubRecommendationsActivity.loadSeries(context2);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Wraps nothing: the caught Throwable itself is what the caller sees.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so it never fails and the original Throwable
        // propagates; the RuntimeException return type only lets call sites write throw.
        throw (T) thrown;
    }
}
