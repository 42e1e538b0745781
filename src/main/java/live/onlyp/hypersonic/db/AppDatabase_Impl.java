/*
 * Room's backing class for the app's SQLite store, which holds channels, movies, series, their
 * categories, favorite, lock and watch-history rows, and EPG programs across 18 tables.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks the schema at
 * version 1, then wraps it in a framework SQLite helper. The invalidation tracker watches the same
 * 18 tables, and clearAllTables empties them in one transaction. Each DAO getter builds its
 * implementation lazily, at most once, and every getter locks on this same instance while doing
 * so.
 */
package live.onlyp.hypersonic.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import java.util.HashMap;
import java.util.HashSet;

/**
 * Final subclass of AppDatabase. It supplies the abstract DAO getters and the three RoomDatabase
 * hooks: createOpenHelper, createInvalidationTracker and clearAllTables.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * One cached DAO per getter, each null until first requested. They are volatile so a thread
     * that reads a non-null reference outside the lock also sees the fully built DAO.
     */
    private volatile ChannelCategoryDao _channelCategoryDao;
    private volatile ChannelDao _channelDao;
    private volatile EpgProgramDao _epgProgramDao;
    private volatile FavoriteChannelDao _favoriteChannelDao;
    private volatile FavoriteMovieDao _favoriteMovieDao;
    private volatile FavoriteSeriesDao _favoriteSeriesDao;
    private volatile LockedChannelCategoryDao _lockedChannelCategoryDao;
    private volatile LockedMovieCategoryDao _lockedMovieCategoryDao;
    private volatile LockedSeriesCategoryDao _lockedSeriesCategoryDao;
    private volatile MovieCategoryDao _movieCategoryDao;
    private volatile MovieDao _movieDao;
    private volatile SeriesCategoryDao _seriesCategoryDao;
    private volatile SeriesDao _seriesDao;
    private volatile WatchedChannelDao _watchedChannelDao;
    private volatile WatchedMovieDao _watchedMovieDao;
    private volatile WatchedSeriesDao _watchedSeriesDao;
    private volatile WatchedSeriesEpisodeDao _watchedSeriesEpisodeDao;
    private volatile WatchedSeriesSeasonDao _watchedSeriesSeasonDao;

    /**
     * Double-checked lazy creation, shared by every getter below: a lock-free read returns the
     * cached DAO, and only a null read takes the monitor. Each DAO gets this database in its
     * constructor and is kept for the life of the instance.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public ChannelCategoryDao channelCategoryDao() {
        ChannelCategoryDao channelCategoryDao;
        // Fast path with no lock. Once the field is set it never goes back to null, so later calls
        // skip synchronization.
        if (this._channelCategoryDao != null) {
            return this._channelCategoryDao;
        }
        // The lock is this database object, the same monitor every other DAO getter uses, so two
        // first-time creations never run at once.
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO between
            // the first read and entering the block. Without this check a second instance could
            // replace the first.
            if (this._channelCategoryDao == null) {
                this._channelCategoryDao = new ChannelCategoryDao_Impl(this);
            }
            // Copied into a local inside the lock so that the value returned is the one this
            // thread saw while holding the monitor.
            channelCategoryDao = this._channelCategoryDao;
        }
        return channelCategoryDao;
    }

    /**
     * Same lazy, locked creation as channelCategoryDao, caching a ChannelDao_Impl on first use.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public ChannelDao channelDao() {
        ChannelDao channelDao;
        if (this._channelDao != null) {
            return this._channelDao;
        }
        synchronized (this) {
            if (this._channelDao == null) {
                this._channelDao = new ChannelDao_Impl(this);
            }
            channelDao = this._channelDao;
        }
        return channelDao;
    }

    /**
     * Empties all 18 tables but keeps the tables themselves, then reclaims file space. Callers
     * must be off the main thread, and the deletes either all commit or all roll back together.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room throws here when called on the main thread, before any SQL runs.
        super.assertNotMainThread();
        // Getting the writable database opens it if needed, which goes through the delegate's
        // onOpen and schema checks below.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Every DELETE runs inside one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back all of them, so no
            // table is left half cleared.
            super.beginTransaction();
            SupportSQLiteDatabase frameworkDatabase = (SupportSQLiteDatabase) writableDatabase;
            // Plain DELETE without WHERE removes every row. AUTOINCREMENT tables still keep their
            // sequence counters in SQLite's sqlite_sequence, which this does not touch.
            frameworkDatabase.execSQL("DELETE FROM `channels`");
            frameworkDatabase.execSQL("DELETE FROM `favorite_channels`");
            frameworkDatabase.execSQL("DELETE FROM `watched_channels`");
            frameworkDatabase.execSQL("DELETE FROM `channel_categories`");
            frameworkDatabase.execSQL("DELETE FROM `locked_channel_categories`");
            frameworkDatabase.execSQL("DELETE FROM `movie_categories`");
            frameworkDatabase.execSQL("DELETE FROM `locked_movie_categories`");
            frameworkDatabase.execSQL("DELETE FROM `movies`");
            frameworkDatabase.execSQL("DELETE FROM `favorite_movies`");
            frameworkDatabase.execSQL("DELETE FROM `watched_movies`");
            frameworkDatabase.execSQL("DELETE FROM `series_categories`");
            frameworkDatabase.execSQL("DELETE FROM `locked_series_categories`");
            frameworkDatabase.execSQL("DELETE FROM `series`");
            frameworkDatabase.execSQL("DELETE FROM `favorite_series`");
            frameworkDatabase.execSQL("DELETE FROM `watched_series`");
            frameworkDatabase.execSQL("DELETE FROM `watched_episodes`");
            frameworkDatabase.execSQL("DELETE FROM `watched_seasons`");
            frameworkDatabase.execSQL("DELETE FROM `epg_programs`");
            // Marks the transaction to commit. Only the endTransaction in the finally block
            // actually commits or rolls back.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is always closed before the
            // checkpoint and VACUUM are attempted.
            super.endTransaction();
            SupportSQLiteDatabase frameworkDatabase2 = (SupportSQLiteDatabase) writableDatabase;
            // A FULL WAL checkpoint copies logged pages back into the main database file so VACUUM
            // can then shrink it. The query's cursor is closed straight away because only the side
            // effect matters.
            frameworkDatabase2.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction. This guard skips it when the
            // caller had an outer transaction still open, in which case the file is not compacted.
            if (!frameworkDatabase2.inTransaction()) {
                frameworkDatabase2.execSQL("VACUUM");
            }
        }
    }

    /**
     * Tells Room which table names to watch. The list has to match the 18 tables created below, or
     * writes to a missing table would not notify observers.
     */
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "channels", "favorite_channels", "watched_channels", "channel_categories", "locked_channel_categories", "movie_categories", "locked_movie_categories", "movies", "favorite_movies", "watched_movies", "series_categories", "locked_series_categories", "series", "favorite_series", "watched_series", "watched_episodes", "watched_seasons", "epg_programs");
    }

    /**
     * Builds the open helper Room uses for all database access. The delegate owns schema creation,
     * dropping and validation at version 1, and the identity hash passed last is what
     * RoomOpenHelper compares against the hash stored in room_master_table.
     */
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The constructor argument 1 is the schema version. Raising it without a matching
        // migration makes Room either migrate, or drop and recreate, depending on how the database
        // was configured.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            // Called for a brand-new database. IF NOT EXISTS makes each statement a no-op for a
            // table that is already present.
            @Override
            public void createAllTables(SupportSQLiteDatabase supportDatabase) {
                SupportSQLiteDatabase frameworkDatabase = (SupportSQLiteDatabase) supportDatabase;
                // Each channel row stores four program slots inline (current, next, next2, next3)
                // as title, description, start and stop. All slot columns may be null, so a
                // channel with no guide data still inserts.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `stream_id` INTEGER NOT NULL, `logo_url` TEXT, `epg_id` TEXT, `category_id` INTEGER NOT NULL, `current_program_title` TEXT, `current_program_description` TEXT, `current_program_start` INTEGER, `current_program_stop` INTEGER, `next_program_title` TEXT, `next_program_description` TEXT, `next_program_start` INTEGER, `next_program_stop` INTEGER, `next_program2_title` TEXT, `next_program2_description` TEXT, `next_program2_start` INTEGER, `next_program2_stop` INTEGER, `next_program3_title` TEXT, `next_program3_description` TEXT, `next_program3_start` INTEGER, `next_program3_stop` INTEGER, `favorite` INTEGER NOT NULL)");
                // stream_id alone is the primary key. profile is an ordinary column, so a second
                // insert for the same stream_id under another profile collides with the existing
                // row.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorite_channels` (`stream_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))");
                // One row per stream_id holding a timestamp and profile. As with favorites,
                // profile is not part of the key.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `watched_channels` (`stream_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))");
                // Category tables have an autoincrement surrogate id separate from category_id.
                // Nothing in the schema makes category_id unique here, so duplicates are possible.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `channel_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `locked` INTEGER NOT NULL)");
                // Separate lock table keyed by category_id, alongside the locked column already
                // present in channel_categories.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `locked_channel_categories` (`category_id` INTEGER NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `movie_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `locked` INTEGER NOT NULL)");
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `locked_movie_categories` (`category_id` INTEGER NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                // rating is REAL NOT NULL, while added is a nullable INTEGER.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `stream_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `container_extension` TEXT, `cover` TEXT, `rating` REAL NOT NULL, `added` INTEGER)");
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorite_movies` (`stream_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))");
                // Keyed by movie_id, with current_position as a resume point next to the watched
                // flag and timestamp.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `watched_movies` (`movie_id` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, `current_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`movie_id`))");
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `series_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `locked` INTEGER NOT NULL)");
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `locked_series_categories` (`category_id` INTEGER NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                // series_id is an ordinary NOT NULL column, and the surrogate id is the key.
                // Metadata such as plot, cast and release_date are nullable TEXT.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `series_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `release_date` TEXT, `last_modified` INTEGER, `rating` REAL NOT NULL, `backdrop` TEXT, `trailer` TEXT)");
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorite_series` (`series_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`series_id`))");
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `watched_series` (`series_id` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, `selected_season` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`series_id`))");
                // Keyed by episode_id alone, with series_id kept as a plain column so episodes can
                // be looked up per series.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `watched_episodes` (`episode_id` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, `current_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`episode_id`))");
                // Primary key is series_id only, so each series can hold just one season_number
                // row at a time.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `watched_seasons` (`series_id` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`series_id`))");
                // Programs link to a channel through channel_id TEXT. start and stop are nullable
                // integers.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` TEXT, `title` TEXT, `description` TEXT, `start` INTEGER, `stop` INTEGER)");
                // Room's bookkeeping table, which holds the schema identity hash.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, overwriting any hash left
                // from before.
                frameworkDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c9008d004b5ae1d814f71f6431219381\")");
            }

            // Used by Room's destructive fallback to remove all 18 entity tables before
            // createAllTables runs again. room_master_table is not dropped here.
            public void dropAllTables(SupportSQLiteDatabase supportDatabase) {
                SupportSQLiteDatabase frameworkDatabase = (SupportSQLiteDatabase) supportDatabase;
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `channels`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `favorite_channels`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `watched_channels`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `channel_categories`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `locked_channel_categories`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `movie_categories`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `locked_movie_categories`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `movies`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `favorite_movies`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `watched_movies`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `series_categories`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `locked_series_categories`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `series`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `favorite_series`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `watched_series`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `watched_episodes`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `watched_seasons`");
                frameworkDatabase.execSQL("DROP TABLE IF EXISTS `epg_programs`");
            }

            // Runs once, after the tables are first created, and forwards to every registered
            // RoomDatabase.Callback in list order.
            @Override
            public void onCreate(SupportSQLiteDatabase supportDatabase) {
                // mCallbacks is null when no callbacks were added to the builder, so the loop is
                // skipped.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportDatabase);
                    }
                }
            }

            // Runs on every open, after any creation or migration has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase supportDatabase) {
                // Stored before the tracker and callbacks run, because both work through this
                // field.
                AppDatabase_Impl.this.mDatabase = supportDatabase;
                // Sets up the invalidation tracker's triggers and state on this connection.
                // Callbacks that run next can therefore rely on change tracking being active.
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportDatabase);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase supportDatabase) {
                // The initial capacity equals the channels column count: 4 base columns, 3 more
                // ids, 4 slots of 4 columns each, plus favorite gives 24.
                HashMap hashMap = new HashMap(24);
                // A last Column argument of 1 marks the primary-key column and 0 marks all
                // the others. The third argument is the NOT NULL flag, so here id is the key and
                // must not be null.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 0));
                hashMap.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
                hashMap.put("epg_id", new TableInfo.Column("epg_id", "TEXT", false, 0));
                hashMap.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap.put("current_program_title", new TableInfo.Column("current_program_title", "TEXT", false, 0));
                hashMap.put("current_program_description", new TableInfo.Column("current_program_description", "TEXT", false, 0));
                hashMap.put("current_program_start", new TableInfo.Column("current_program_start", "INTEGER", false, 0));
                hashMap.put("current_program_stop", new TableInfo.Column("current_program_stop", "INTEGER", false, 0));
                hashMap.put("next_program_title", new TableInfo.Column("next_program_title", "TEXT", false, 0));
                hashMap.put("next_program_description", new TableInfo.Column("next_program_description", "TEXT", false, 0));
                hashMap.put("next_program_start", new TableInfo.Column("next_program_start", "INTEGER", false, 0));
                hashMap.put("next_program_stop", new TableInfo.Column("next_program_stop", "INTEGER", false, 0));
                hashMap.put("next_program2_title", new TableInfo.Column("next_program2_title", "TEXT", false, 0));
                hashMap.put("next_program2_description", new TableInfo.Column("next_program2_description", "TEXT", false, 0));
                hashMap.put("next_program2_start", new TableInfo.Column("next_program2_start", "INTEGER", false, 0));
                hashMap.put("next_program2_stop", new TableInfo.Column("next_program2_stop", "INTEGER", false, 0));
                hashMap.put("next_program3_title", new TableInfo.Column("next_program3_title", "TEXT", false, 0));
                hashMap.put("next_program3_description", new TableInfo.Column("next_program3_description", "TEXT", false, 0));
                hashMap.put("next_program3_start", new TableInfo.Column("next_program3_start", "INTEGER", false, 0));
                hashMap.put("next_program3_stop", new TableInfo.Column("next_program3_stop", "INTEGER", false, 0));
                hashMap.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
                // The two empty sets are the expected foreign keys and indices, so any table that
                // has gained one of them fails validation.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("channels", hashMap, hashSet, hashSet2);
                // Reads the actual columns from the open database. A missing table reads back with
                // no columns and so never matches.
                TableInfo read = TableInfo.read(supportDatabase, "channels");
                // TableInfo equality compares the table name, each column's type, nullability and
                // primary-key position, plus foreign keys, so a nullable column that became NOT
                // NULL also fails.
                if (!tableInfo.equals(read)) {
                    // The message prints the expected and the found layout side by side, which is
                    // the quickest way to see which column drifted.
                    throw new IllegalStateException("Migration didn't properly handle channels(live.onlyp.hypersonic.db.Channel).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // Three columns, with stream_id at key position 1. The expected layout must match
                // the CREATE statement above exactly, or a freshly created database would fail its
                // own check.
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 1));
                hashMap2.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
                hashMap2.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("favorite_channels", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportDatabase, "favorite_channels");
                if (!tableInfo2.equals(read2)) {
                    throw new IllegalStateException("Migration didn't properly handle favorite_channels(live.onlyp.hypersonic.db.FavoriteChannel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(3);
                hashMap3.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 1));
                hashMap3.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                hashMap3.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("watched_channels", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(supportDatabase, "watched_channels");
                if (!tableInfo3.equals(read3)) {
                    throw new IllegalStateException("Migration didn't properly handle watched_channels(live.onlyp.hypersonic.db.WatchedChannel).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap4.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap4.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap4.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("channel_categories", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(supportDatabase, "channel_categories");
                if (!tableInfo4.equals(read4)) {
                    throw new IllegalStateException("Migration didn't properly handle channel_categories(live.onlyp.hypersonic.db.ChannelCategory).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Two-column lock table, with category_id as the only key column.
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1));
                hashMap5.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("locked_channel_categories", hashMap5, hashSet9, hashSet10);
                TableInfo read5 = TableInfo.read(supportDatabase, "locked_channel_categories");
                if (!tableInfo5.equals(read5)) {
                    throw new IllegalStateException("Migration didn't properly handle locked_channel_categories(live.onlyp.hypersonic.db.LockedChannelCategory).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(4);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap6.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap6.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap6.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("movie_categories", hashMap6, hashSet11, hashSet12);
                TableInfo read6 = TableInfo.read(supportDatabase, "movie_categories");
                if (!tableInfo6.equals(read6)) {
                    throw new IllegalStateException("Migration didn't properly handle movie_categories(live.onlyp.hypersonic.db.MovieCategory).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(2);
                hashMap7.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1));
                hashMap7.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("locked_movie_categories", hashMap7, hashSet13, hashSet14);
                TableInfo read7 = TableInfo.read(supportDatabase, "locked_movie_categories");
                if (!tableInfo7.equals(read7)) {
                    throw new IllegalStateException("Migration didn't properly handle locked_movie_categories(live.onlyp.hypersonic.db.LockedMovieCategory).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                // Nine columns. rating is expected NOT NULL REAL, and added nullable.
                HashMap hashMap8 = new HashMap(9);
                hashMap8.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap8.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
                hashMap8.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap8.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 0));
                hashMap8.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap8.put("container_extension", new TableInfo.Column("container_extension", "TEXT", false, 0));
                hashMap8.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
                hashMap8.put("rating", new TableInfo.Column("rating", "REAL", true, 0));
                hashMap8.put("added", new TableInfo.Column("added", "INTEGER", false, 0));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("movies", hashMap8, hashSet15, hashSet16);
                TableInfo read8 = TableInfo.read(supportDatabase, "movies");
                if (!tableInfo8.equals(read8)) {
                    throw new IllegalStateException("Migration didn't properly handle movies(live.onlyp.hypersonic.db.Movie).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(3);
                hashMap9.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 1));
                hashMap9.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
                hashMap9.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("favorite_movies", hashMap9, hashSet17, hashSet18);
                TableInfo read9 = TableInfo.read(supportDatabase, "favorite_movies");
                if (!tableInfo9.equals(read9)) {
                    throw new IllegalStateException("Migration didn't properly handle favorite_movies(live.onlyp.hypersonic.db.FavoriteMovie).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // Five NOT NULL columns keyed on movie_id, including current_position.
                HashMap hashMap10 = new HashMap(5);
                hashMap10.put("movie_id", new TableInfo.Column("movie_id", "INTEGER", true, 1));
                hashMap10.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0));
                hashMap10.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                hashMap10.put("current_position", new TableInfo.Column("current_position", "INTEGER", true, 0));
                hashMap10.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("watched_movies", hashMap10, hashSet19, hashSet20);
                TableInfo read10 = TableInfo.read(supportDatabase, "watched_movies");
                if (!tableInfo10.equals(read10)) {
                    throw new IllegalStateException("Migration didn't properly handle watched_movies(live.onlyp.hypersonic.db.WatchedMovie).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                HashMap hashMap11 = new HashMap(4);
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap11.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap11.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap11.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("series_categories", hashMap11, hashSet21, hashSet22);
                TableInfo read11 = TableInfo.read(supportDatabase, "series_categories");
                if (!tableInfo11.equals(read11)) {
                    throw new IllegalStateException("Migration didn't properly handle series_categories(live.onlyp.hypersonic.db.SeriesCategory).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                HashMap hashMap12 = new HashMap(2);
                hashMap12.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1));
                hashMap12.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
                HashSet hashSet23 = new HashSet(0);
                HashSet hashSet24 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("locked_series_categories", hashMap12, hashSet23, hashSet24);
                TableInfo read12 = TableInfo.read(supportDatabase, "locked_series_categories");
                if (!tableInfo12.equals(read12)) {
                    throw new IllegalStateException("Migration didn't properly handle locked_series_categories(live.onlyp.hypersonic.db.LockedSeriesCategory).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                // Fifteen columns, of which id, num, series_id, category_id and rating are
                // required.
                HashMap hashMap13 = new HashMap(15);
                hashMap13.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap13.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
                hashMap13.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap13.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 0));
                hashMap13.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap13.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
                hashMap13.put("plot", new TableInfo.Column("plot", "TEXT", false, 0));
                hashMap13.put("cast", new TableInfo.Column("cast", "TEXT", false, 0));
                hashMap13.put("director", new TableInfo.Column("director", "TEXT", false, 0));
                hashMap13.put("genre", new TableInfo.Column("genre", "TEXT", false, 0));
                hashMap13.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0));
                hashMap13.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", false, 0));
                hashMap13.put("rating", new TableInfo.Column("rating", "REAL", true, 0));
                hashMap13.put("backdrop", new TableInfo.Column("backdrop", "TEXT", false, 0));
                hashMap13.put("trailer", new TableInfo.Column("trailer", "TEXT", false, 0));
                HashSet hashSet25 = new HashSet(0);
                HashSet hashSet26 = new HashSet(0);
                TableInfo tableInfo13 = new TableInfo("series", hashMap13, hashSet25, hashSet26);
                TableInfo read13 = TableInfo.read(supportDatabase, "series");
                if (!tableInfo13.equals(read13)) {
                    throw new IllegalStateException("Migration didn't properly handle series(live.onlyp.hypersonic.db.Series).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
                }
                HashMap hashMap14 = new HashMap(3);
                hashMap14.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 1));
                hashMap14.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
                hashMap14.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                HashSet hashSet27 = new HashSet(0);
                HashSet hashSet28 = new HashSet(0);
                TableInfo tableInfo14 = new TableInfo("favorite_series", hashMap14, hashSet27, hashSet28);
                TableInfo read14 = TableInfo.read(supportDatabase, "favorite_series");
                if (!tableInfo14.equals(read14)) {
                    throw new IllegalStateException("Migration didn't properly handle favorite_series(live.onlyp.hypersonic.db.FavoriteSeries).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14);
                }
                HashMap hashMap15 = new HashMap(5);
                hashMap15.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 1));
                hashMap15.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0));
                hashMap15.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                hashMap15.put("selected_season", new TableInfo.Column("selected_season", "INTEGER", true, 0));
                hashMap15.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                HashSet hashSet29 = new HashSet(0);
                HashSet hashSet30 = new HashSet(0);
                TableInfo tableInfo15 = new TableInfo("watched_series", hashMap15, hashSet29, hashSet30);
                TableInfo read15 = TableInfo.read(supportDatabase, "watched_series");
                if (!tableInfo15.equals(read15)) {
                    throw new IllegalStateException("Migration didn't properly handle watched_series(live.onlyp.hypersonic.db.WatchedSeries).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15);
                }
                // Six NOT NULL columns, with episode_id as the key and series_id as a plain
                // column.
                HashMap hashMap16 = new HashMap(6);
                hashMap16.put("episode_id", new TableInfo.Column("episode_id", "INTEGER", true, 1));
                hashMap16.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 0));
                hashMap16.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0));
                hashMap16.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                hashMap16.put("current_position", new TableInfo.Column("current_position", "INTEGER", true, 0));
                hashMap16.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                HashSet hashSet31 = new HashSet(0);
                HashSet hashSet32 = new HashSet(0);
                TableInfo tableInfo16 = new TableInfo("watched_episodes", hashMap16, hashSet31, hashSet32);
                TableInfo read16 = TableInfo.read(supportDatabase, "watched_episodes");
                if (!tableInfo16.equals(read16)) {
                    throw new IllegalStateException("Migration didn't properly handle watched_episodes(live.onlyp.hypersonic.db.WatchedSeriesEpisode).\n Expected:\n" + tableInfo16 + "\n Found:\n" + read16);
                }
                // Four columns, with series_id as the only key column, matching the CREATE above.
                HashMap hashMap17 = new HashMap(4);
                hashMap17.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 1));
                hashMap17.put("season_number", new TableInfo.Column("season_number", "INTEGER", true, 0));
                hashMap17.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0));
                hashMap17.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
                HashSet hashSet33 = new HashSet(0);
                HashSet hashSet34 = new HashSet(0);
                TableInfo tableInfo17 = new TableInfo("watched_seasons", hashMap17, hashSet33, hashSet34);
                TableInfo read17 = TableInfo.read(supportDatabase, "watched_seasons");
                if (!tableInfo17.equals(read17)) {
                    throw new IllegalStateException("Migration didn't properly handle watched_seasons(live.onlyp.hypersonic.db.WatchedSeriesSeason).\n Expected:\n" + tableInfo17 + "\n Found:\n" + read17);
                }
                // Last check. All columns except the key may be null.
                HashMap hashMap18 = new HashMap(6);
                hashMap18.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap18.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0));
                hashMap18.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                hashMap18.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                hashMap18.put("start", new TableInfo.Column("start", "INTEGER", false, 0));
                hashMap18.put("stop", new TableInfo.Column("stop", "INTEGER", false, 0));
                HashSet hashSet35 = new HashSet(0);
                HashSet hashSet36 = new HashSet(0);
                TableInfo tableInfo18 = new TableInfo("epg_programs", hashMap18, hashSet35, hashSet36);
                TableInfo read18 = TableInfo.read(supportDatabase, "epg_programs");
                // Reaching the end without throwing means all 18 tables matched, and Room
                // continues to onOpen.
                if (!tableInfo18.equals(read18)) {
                    throw new IllegalStateException("Migration didn't properly handle epg_programs(live.onlyp.hypersonic.db.EpgProgram).\n Expected:\n" + tableInfo18 + "\n Found:\n" + read18);
                }
            }
        }, "c9008d004b5ae1d814f71f6431219381");
        // The context is needed to locate the database file by name.
        Context context = databaseConfiguration.context;
        // A null context cannot happen with a normal Room builder, but is rejected explicitly
        // instead of failing later inside the helper.
        if (context != null) {
            // getClass() on a null factory throws NullPointerException here, so a configuration
            // without a factory fails before the helper is built.
            databaseConfiguration.sqliteOpenHelperFactory.getClass();
            // A null databaseConfiguration.name makes the framework helper use an in-memory
            // database instead of a file.
            return new FrameworkSQLiteOpenHelper(context, databaseConfiguration.name, roomOpenHelper);
        }
        // Only reached when the context is null.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Lazily creates the EpgProgramDao_Impl, sharing the monitor and double-checked pattern of the
     * other getters.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public EpgProgramDao epgProgramDao() {
        EpgProgramDao epgProgramDao;
        // Lock-free path for every call after the first.
        if (this._epgProgramDao != null) {
            return this._epgProgramDao;
        }
        synchronized (this) {
            if (this._epgProgramDao == null) {
                this._epgProgramDao = new EpgProgramDao_Impl(this);
            }
            epgProgramDao = this._epgProgramDao;
        }
        return epgProgramDao;
    }

    /**
     * Same once-only creation for the favorite-channel DAO, with the volatile field published
     * under the shared lock.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public FavoriteChannelDao favoriteChannelDao() {
        FavoriteChannelDao favoriteChannelDao;
        if (this._favoriteChannelDao != null) {
            return this._favoriteChannelDao;
        }
        synchronized (this) {
            // The second null check inside the lock stops two threads racing on first use from
            // each building an instance.
            if (this._favoriteChannelDao == null) {
                this._favoriteChannelDao = new FavoriteChannelDao_Impl(this);
            }
            favoriteChannelDao = this._favoriteChannelDao;
        }
        return favoriteChannelDao;
    }

    /**
     * Lazy, once-only FavoriteMovieDao_Impl, built under the same lock.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public FavoriteMovieDao favoriteMovieDao() {
        FavoriteMovieDao favoriteMovieDao;
        if (this._favoriteMovieDao != null) {
            return this._favoriteMovieDao;
        }
        synchronized (this) {
            if (this._favoriteMovieDao == null) {
                this._favoriteMovieDao = new FavoriteMovieDao_Impl(this);
            }
            favoriteMovieDao = this._favoriteMovieDao;
        }
        return favoriteMovieDao;
    }

    /**
     * Lazy, once-only FavoriteSeriesDao_Impl, built under the same lock.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public FavoriteSeriesDao favoriteSeriesDao() {
        FavoriteSeriesDao favoriteSeriesDao;
        if (this._favoriteSeriesDao != null) {
            return this._favoriteSeriesDao;
        }
        synchronized (this) {
            if (this._favoriteSeriesDao == null) {
                this._favoriteSeriesDao = new FavoriteSeriesDao_Impl(this);
            }
            favoriteSeriesDao = this._favoriteSeriesDao;
        }
        return favoriteSeriesDao;
    }

    /**
     * Lazy, once-only LockedChannelCategoryDao_Impl, following the same double-checked steps.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public LockedChannelCategoryDao lockedChannelCategoryDao() {
        LockedChannelCategoryDao lockedChannelCategoryDao;
        if (this._lockedChannelCategoryDao != null) {
            return this._lockedChannelCategoryDao;
        }
        synchronized (this) {
            if (this._lockedChannelCategoryDao == null) {
                this._lockedChannelCategoryDao = new LockedChannelCategoryDao_Impl(this);
            }
            lockedChannelCategoryDao = this._lockedChannelCategoryDao;
        }
        return lockedChannelCategoryDao;
    }

    /**
     * Lazy, once-only LockedMovieCategoryDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public LockedMovieCategoryDao lockedMovieCategoryDao() {
        LockedMovieCategoryDao lockedMovieCategoryDao;
        if (this._lockedMovieCategoryDao != null) {
            return this._lockedMovieCategoryDao;
        }
        synchronized (this) {
            if (this._lockedMovieCategoryDao == null) {
                this._lockedMovieCategoryDao = new LockedMovieCategoryDao_Impl(this);
            }
            lockedMovieCategoryDao = this._lockedMovieCategoryDao;
        }
        return lockedMovieCategoryDao;
    }

    /**
     * Lazy, once-only LockedSeriesCategoryDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public LockedSeriesCategoryDao lockedSeriesCategoryDao() {
        LockedSeriesCategoryDao lockedSeriesCategoryDao;
        if (this._lockedSeriesCategoryDao != null) {
            return this._lockedSeriesCategoryDao;
        }
        synchronized (this) {
            if (this._lockedSeriesCategoryDao == null) {
                this._lockedSeriesCategoryDao = new LockedSeriesCategoryDao_Impl(this);
            }
            lockedSeriesCategoryDao = this._lockedSeriesCategoryDao;
        }
        return lockedSeriesCategoryDao;
    }

    /**
     * Lazy, once-only MovieCategoryDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public MovieCategoryDao movieCategoryDao() {
        MovieCategoryDao movieCategoryDao;
        if (this._movieCategoryDao != null) {
            return this._movieCategoryDao;
        }
        synchronized (this) {
            if (this._movieCategoryDao == null) {
                this._movieCategoryDao = new MovieCategoryDao_Impl(this);
            }
            movieCategoryDao = this._movieCategoryDao;
        }
        return movieCategoryDao;
    }

    /**
     * Lazy, once-only MovieDao_Impl. Callers may hold on to the returned instance because this
     * getter never replaces it.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public MovieDao movieDao() {
        MovieDao movieDao;
        if (this._movieDao != null) {
            return this._movieDao;
        }
        synchronized (this) {
            if (this._movieDao == null) {
                this._movieDao = new MovieDao_Impl(this);
            }
            movieDao = this._movieDao;
        }
        return movieDao;
    }

    /**
     * Lazy, once-only SeriesCategoryDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public SeriesCategoryDao seriesCategoryDao() {
        SeriesCategoryDao seriesCategoryDao;
        if (this._seriesCategoryDao != null) {
            return this._seriesCategoryDao;
        }
        synchronized (this) {
            if (this._seriesCategoryDao == null) {
                this._seriesCategoryDao = new SeriesCategoryDao_Impl(this);
            }
            seriesCategoryDao = this._seriesCategoryDao;
        }
        return seriesCategoryDao;
    }

    /**
     * Lazy, once-only SeriesDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public SeriesDao seriesDao() {
        SeriesDao seriesDao;
        if (this._seriesDao != null) {
            return this._seriesDao;
        }
        synchronized (this) {
            if (this._seriesDao == null) {
                this._seriesDao = new SeriesDao_Impl(this);
            }
            seriesDao = this._seriesDao;
        }
        return seriesDao;
    }

    /**
     * Lazy, once-only WatchedChannelDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public WatchedChannelDao watchedChannelDao() {
        WatchedChannelDao watchedChannelDao;
        if (this._watchedChannelDao != null) {
            return this._watchedChannelDao;
        }
        synchronized (this) {
            if (this._watchedChannelDao == null) {
                this._watchedChannelDao = new WatchedChannelDao_Impl(this);
            }
            watchedChannelDao = this._watchedChannelDao;
        }
        return watchedChannelDao;
    }

    /**
     * Lazy, once-only WatchedMovieDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public WatchedMovieDao watchedMovieDao() {
        WatchedMovieDao watchedMovieDao;
        if (this._watchedMovieDao != null) {
            return this._watchedMovieDao;
        }
        synchronized (this) {
            if (this._watchedMovieDao == null) {
                this._watchedMovieDao = new WatchedMovieDao_Impl(this);
            }
            watchedMovieDao = this._watchedMovieDao;
        }
        return watchedMovieDao;
    }

    /**
     * Lazy, once-only WatchedSeriesDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public WatchedSeriesDao watchedSeriesDao() {
        WatchedSeriesDao watchedSeriesDao;
        if (this._watchedSeriesDao != null) {
            return this._watchedSeriesDao;
        }
        synchronized (this) {
            if (this._watchedSeriesDao == null) {
                this._watchedSeriesDao = new WatchedSeriesDao_Impl(this);
            }
            watchedSeriesDao = this._watchedSeriesDao;
        }
        return watchedSeriesDao;
    }

    /**
     * Lazy, once-only WatchedSeriesEpisodeDao_Impl.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public WatchedSeriesEpisodeDao watchedSeriesEpisodeDao() {
        WatchedSeriesEpisodeDao watchedSeriesEpisodeDao;
        if (this._watchedSeriesEpisodeDao != null) {
            return this._watchedSeriesEpisodeDao;
        }
        synchronized (this) {
            if (this._watchedSeriesEpisodeDao == null) {
                this._watchedSeriesEpisodeDao = new WatchedSeriesEpisodeDao_Impl(this);
            }
            watchedSeriesEpisodeDao = this._watchedSeriesEpisodeDao;
        }
        return watchedSeriesEpisodeDao;
    }

    /**
     * Last of the 18 getters, for WatchedSeriesSeasonDao_Impl. A new DAO added to AppDatabase
     * needs its own volatile field and a getter with this same two-check shape.
     */
    @Override // live.onlyp.hypersonic.db.AppDatabase
    public WatchedSeriesSeasonDao watchedSeriesSeasonDao() {
        WatchedSeriesSeasonDao watchedSeriesSeasonDao;
        if (this._watchedSeriesSeasonDao != null) {
            return this._watchedSeriesSeasonDao;
        }
        synchronized (this) {
            if (this._watchedSeriesSeasonDao == null) {
                // Built while holding the monitor, so the constructor runs at most once for this
                // database instance.
                this._watchedSeriesSeasonDao = new WatchedSeriesSeasonDao_Impl(this);
            }
            watchedSeriesSeasonDao = this._watchedSeriesSeasonDao;
        }
        return watchedSeriesSeasonDao;
    }
}
