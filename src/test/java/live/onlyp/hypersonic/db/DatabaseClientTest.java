package live.onlyp.hypersonic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database jobs, through DatabaseClient as the screens open it (on the main thread). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseClientTest {

    private AppDatabase db;

    @Before
    public void open() {
        db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        // the client is one per process, as in the app: every test starts from empty tables
        db.clearAllTables();
    }

    /**
     * Stream id doubles as num so that each movie has a distinct num; the favourite and watched
     * rows below refer to these movies by stream id 1, 2 or 3.
     */
    private static Movie movie(int streamId, String name, int categoryId) {
        Movie movie = new Movie();
        movie.setNum(streamId);
        movie.setStreamId(streamId);
        movie.setName(name);
        movie.setCategoryId(categoryId);
        return movie;
    }

    /**
     * Every series goes into category 1, because only its id and name matter to the search and
     * favourite checks.
     */
    private static Series series(int seriesId, String name) {
        Series series = new Series();
        series.setNum(seriesId);
        series.setSeriesId(seriesId);
        series.setName(name);
        series.setCategoryId(1);
        return series;
    }

    @Test
    public void categoriesComeBackWithTheirIdsNamesAndLocks() {
        List<ChannelCategory> channelCategories = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ChannelCategory category = new ChannelCategory();
            category.setCategoryId(10 + i);
            category.setName("Canais " + i);
            channelCategories.add(category);
        }
        db.channelCategoryDao().updateAll(channelCategories);
        ChannelCategory first = db.channelCategoryDao().getOneByCategoryId(11);
        assertEquals("Canais 1", first.getName());
        // The row id is generated on insert and differs from the provider's category id (11 here),
        // so getOne takes the row id and gives back category 11.
        assertTrue(first.getId() > 0);
        assertEquals(11, db.channelCategoryDao().getOne(first.getId()).getCategoryId());

        MovieCategory action = new MovieCategory();
        action.setCategoryId(5);
        action.setName("Ação");
        MovieCategory drama = new MovieCategory();
        drama.setCategoryId(6);
        drama.setName("Drama");
        db.movieCategoryDao().updateAll(Arrays.asList(action, drama));
        LockedMovieCategory lock = new LockedMovieCategory();
        lock.setCategoryId(6);
        lock.setLocked(true);
        db.lockedMovieCategoryDao().insert(lock);
        // Only category 6 has a lock row, so Drama must read as locked and Ação (5) as not locked.
        List<MovieCategory> movieCategories = db.movieCategoryDao().getAllWithLockStatus();
        assertEquals(2, movieCategories.size());
        for (MovieCategory category : movieCategories) {
            assertTrue(category.getId() > 0);
            assertEquals(category.getCategoryId() == 6, category.isLocked());
        }
        // Unlike the channel DAO, the movie category DAO's getOne is looked up here by the
        // category id 6, not by the row id.
        assertEquals("Drama", db.movieCategoryDao().getOne(6).getName());

        SeriesCategory anime = new SeriesCategory();
        anime.setCategoryId(7);
        anime.setName("Animes");
        db.seriesCategoryDao().updateAll(Arrays.asList(anime));
        List<SeriesCategory> seriesCategories = db.seriesCategoryDao().getAll();
        assertEquals("Animes", seriesCategories.get(0).getName());
        assertTrue(seriesCategories.get(0).getId() > 0);
    }

    @Test
    public void lockedCategoriesAreStoredReadBackAndRemoved() {
        LockedChannelCategory channelLock = new LockedChannelCategory();
        channelLock.setCategoryId(3);
        channelLock.setLocked(true);
        db.lockedChannelCategoryDao().insert(channelLock);
        assertTrue(db.lockedChannelCategoryDao().getOne(3).isLocked());
        LockedSeriesCategory seriesLock = new LockedSeriesCategory();
        seriesLock.setCategoryId(4);
        seriesLock.setLocked(true);
        db.lockedSeriesCategoryDao().insert(seriesLock);
        assertEquals(1, db.lockedSeriesCategoryDao().getAll().size());
        db.lockedChannelCategoryDao().delete(channelLock);
        assertNull(db.lockedChannelCategoryDao().getOne(3));
    }

    @Test
    public void favouritesAndWatchedAreKeptPerProfile() {
        db.movieDao().updateAll(Arrays.asList(movie(1, "Alpha", 5), movie(2, "Beta", 5), movie(3, "Gama", 6)));
        // Each pair is {stream id, profile}: profile 1 marks movies 1 and 3, and profile 2 marks
        // movie 2.
        for (int[] pick : new int[][]{{1, 1}, {3, 1}, {2, 2}}) {
            FavoriteMovie favorite = new FavoriteMovie();
            favorite.setStreamId(pick[0]);
            favorite.setProfile(pick[1]);
            favorite.setFavorite(true);
            db.favoriteMovieDao().insert(favorite);
        }
        // Alpha and Gama belong to profile 1. The A-Z query gives them in name order and Z-A in
        // reverse, while Beta (profile 2) must not show up.
        assertEquals(Arrays.asList("Alpha", "Gama"), names(db.favoriteMovieDao().getAllWithDataAZ(1)));
        assertEquals(Arrays.asList("Gama", "Alpha"), names(db.favoriteMovieDao().getAllWithDataZA(1)));
        assertEquals(Arrays.asList("Beta"), names(db.favoriteMovieDao().getAllWithData(2)));
        // After movie 1 is removed, profile 1 keeps only Gama, and profile 2's Beta is untouched.
        db.favoriteMovieDao().delete(db.favoriteMovieDao().getOne(1, 1));
        assertEquals(Arrays.asList("Gama"), names(db.favoriteMovieDao().getAllWithData(1)));

        db.seriesDao().updateAll(Arrays.asList(series(40, "Serie A"), series(41, "Serie B")));
        FavoriteSeries favoriteSeries = new FavoriteSeries();
        favoriteSeries.setSeriesId(41);
        favoriteSeries.setProfile(2);
        favoriteSeries.setFavorite(true);
        db.favoriteSeriesDao().insert(favoriteSeries);
        assertEquals(1, db.favoriteSeriesDao().getAllWithData(2).size());
        // Profile 1 marked no series, so the same series favourite must not leak into it.
        assertEquals(0, db.favoriteSeriesDao().getAllWithData(1).size());

        WatchedMovie watched = new WatchedMovie();
        watched.setMovieId(2);
        watched.setProfile(2);
        watched.setWatched(true);
        // The resume position must be read back exactly as stored.
        watched.setCurrentPosition(90000);
        db.watchedMovieDao().insert(watched);
        assertEquals(Arrays.asList("Beta"), names(db.watchedMovieDao().getAll(2)));
        assertEquals(0, db.watchedMovieDao().getAll(1).size());
        assertEquals(90000, db.watchedMovieDao().getOne(2, 2).getCurrentPosition());
    }

    @Test
    public void searchByNameFindsMoviesAndSeries() {
        db.movieDao().updateAll(Arrays.asList(movie(1, "O Poderoso Chefão", 5), movie(2, "Chef", 5), movie(3, "Tubarão", 6)));
        db.seriesDao().updateAll(Arrays.asList(series(40, "Chefs de Cozinha"), series(41, "Dark")));
        // "Chef" matches inside "O Poderoso Chefão" too. The expected order is not by name, since
        // "Chef" would sort first.
        assertEquals(Arrays.asList("O Poderoso Chefão", "Chef"), names(db.movieDao().search("Chef")));
        assertEquals(1, db.seriesDao().search("Chef").size());
        // Movie names are not searched through the series DAO.
        assertEquals(0, db.seriesDao().search("Tubarão").size());
    }

    @Test
    public void clearAllTablesEmptiesTheDatabase() {
        db.movieDao().updateAll(Arrays.asList(movie(1, "Alpha", 5)));
        db.clearAllTables();
        assertEquals(0, db.movieDao().getAll().size());
    }

    private static List<String> names(List<Movie> movies) {
        List<String> names = new ArrayList<>();
        for (Movie movie : movies) {
            names.add(movie.getName());
        }
        return names;
    }
}
