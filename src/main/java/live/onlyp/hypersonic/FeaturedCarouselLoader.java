package live.onlyp.hypersonic;

import java.util.ArrayList;
import java.util.List;

import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

/**
 * Kind 29, on a worker thread: reads the featured category of the recommendations home ("m." movies or "s." series
 * plus a category id, in recommendedCat2), keeps its items on the activity and posts their covers to the carousel
 * (ActivityDataUpdater type 0).
 */
public final class FeaturedCarouselLoader implements Runnable {
    public final int kind;
    public final Object target;

    public FeaturedCarouselLoader(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 29:
                RecommendationsActivity activity = (RecommendationsActivity) target;
                List<CarouselItem> carouselList = new ArrayList<>();
                try {
                    String featured = activity.recommendedCat2;
                    // The first two characters are the prefix, so "m.12" gives category 12. A
                    // null, short or non-numeric value throws, and the carousel list stays empty.
                    int categoryId = Integer.parseInt(featured.substring(2));
                    AppDatabase database = DatabaseClient.getInstance(activity).getAppDatabase();
                    // A prefix other than "m." or "s." fills neither list, and an empty carousel
                    // is posted.
                    if (featured.startsWith("m.")) {
                        activity.featuredMovies = database.movieDao().getFromCategory(categoryId);
                        for (Movie movie : activity.featuredMovies) {
                            // One carousel item per movie, in list order, so a carousel index
                            // matches the same index in featuredMovies.
                            carouselList.add(new CarouselItem(movie.getCover()));
                        }
                    } else if (featured.startsWith("s.")) {
                        activity.featuredSeries = database.seriesDao().getFromCategory(categoryId);
                        for (Series series : activity.featuredSeries) {
                            carouselList.add(new CarouselItem(series.getCover()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The post happens even after a failure, so the carousel always receives a list,
                // possibly an empty one.
                activity.runOnUiThread(new ActivityDataUpdater(activity, carouselList, 0));
                return;
        }
    }
}
