/*
 * Declares the database entry point for channels, movies and series with their categories,
 * favorites, watch history and category locks. It hands out one data-access object per table group
 * through abstract accessors that a concrete subclass fills in.
 */
package live.onlyp.hypersonic.db;

import androidx.room.RoomDatabase;

/**
 * DAO implementations such as ChannelCategoryDao_Impl take the database in their constructor and
 * run every query and transaction through it.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract ChannelDao channelDao();

    public abstract ChannelCategoryDao channelCategoryDao();

    public abstract EpgProgramDao epgProgramDao();

    public abstract MovieDao movieDao();

    public abstract MovieCategoryDao movieCategoryDao();

    public abstract SeriesDao seriesDao();

    public abstract SeriesCategoryDao seriesCategoryDao();

    public abstract FavoriteChannelDao favoriteChannelDao();

    public abstract FavoriteMovieDao favoriteMovieDao();

    public abstract FavoriteSeriesDao favoriteSeriesDao();

    public abstract WatchedChannelDao watchedChannelDao();

    public abstract WatchedMovieDao watchedMovieDao();

    public abstract WatchedSeriesDao watchedSeriesDao();

    public abstract WatchedSeriesSeasonDao watchedSeriesSeasonDao();

    public abstract WatchedSeriesEpisodeDao watchedSeriesEpisodeDao();

    public abstract LockedChannelCategoryDao lockedChannelCategoryDao();

    public abstract LockedMovieCategoryDao lockedMovieCategoryDao();

    public abstract LockedSeriesCategoryDao lockedSeriesCategoryDao();
}
