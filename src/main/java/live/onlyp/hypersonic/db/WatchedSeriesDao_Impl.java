/*
 * Stores WatchedSeries records in the watched_series table and reads them back, including the list
 * of watched series joined with the series table. The constructor builds three adapters holding
 * the INSERT OR REPLACE, DELETE and UPDATE OR ABORT statements, and each binds entity fields to
 * its placeholders. insert, delete and update each wrap one adapter in a transaction on the
 * RoomDatabase passed to the constructor. getOne and getAll bind arguments to a pooled
 * RoomSQLiteQuery and map cursor rows through the private converters. finally blocks close the
 * cursor and release the query whether the method returns or throws.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

public final class WatchedSeriesDao_Impl extends WatchedSeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWatchedSeries;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWatchedSeries;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatchedSeries;

  public WatchedSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row that clashes with an existing one on a unique key is replaced rather than rejected.
    this.__insertionAdapterOfWatchedSeries = new EntityInsertionAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `watched_series`(`series_id`,`watched`,`profile`,`selected_season`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedSeries entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getSeriesId());
        final int _tmp;
        // watched is stored as 1 or 0. getAll only matches rows whose stored value is exactly 1.
        _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteProgram) statement).bindLong(2, _tmp);
        ((SupportSQLiteProgram) statement).bindLong(3, entity.getProfile());
        ((SupportSQLiteProgram) statement).bindLong(4, entity.getSelectedSeason());
        ((SupportSQLiteProgram) statement).bindLong(5, entity.getTimestamp());
      }
    };
    // Only series_id is bound, so the DELETE removes every watched_series row with that id,
    // whatever the entity's profile is.
    this.__deletionAdapterOfWatchedSeries = new EntityDeletionOrUpdateAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `watched_series` WHERE `series_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedSeries entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getSeriesId());
      }
    };
    // The first five binds set every column, selected_season included. The sixth repeats the
    // series id for the WHERE clause, so rows are matched by series_id alone. OR ABORT turns a
    // constraint conflict into an exception.
    this.__updateAdapterOfWatchedSeries = new EntityDeletionOrUpdateAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `watched_series` SET `series_id` = ?,`watched` = ?,`profile` = ?,`selected_season` = ?,`timestamp` = ? WHERE `series_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedSeries entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getSeriesId());
        final int _tmp;
        _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteProgram) statement).bindLong(2, _tmp);
        ((SupportSQLiteProgram) statement).bindLong(3, entity.getProfile());
        ((SupportSQLiteProgram) statement).bindLong(4, entity.getSelectedSeason());
        ((SupportSQLiteProgram) statement).bindLong(5, entity.getTimestamp());
        ((SupportSQLiteProgram) statement).bindLong(6, entity.getSeriesId());
      }
    };
  }

  @Override
  public void insert(WatchedSeries watchedSeries) {
    // On an exception, setTransactionSuccessful is skipped and endTransaction rolls the change
    // back. delete and update have the same shape.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedSeries.insert(watchedSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WatchedSeries watchedSeries) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchedSeries.handle(watchedSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WatchedSeries watchedSeries) {
    __db.beginTransaction();
    try {
      // Updating a series_id that has no row changes nothing. Unlike insert, update does not
      // create the row.
      __updateAdapterOfWatchedSeries.handle(watchedSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WatchedSeries getOne(int seriesId, int profile) {
    // There are two placeholders: seriesId binds at 1 and profile at 2, in the order of the ?
    // marks.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM watched_series WHERE series_id = ? AND profile = ? LIMIT 1", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // With no matching row the method returns null, and the finally block still closes the
      // cursor and releases the query.
      if(_cursor.moveToFirst()) {
        return __entityCursorConverter_liveOnlypHypersonicDbWatchedSeries(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getAll(int profile) {
    // Both tables have a series_id column, so each cursor row holds it twice. The join condition
    // makes the two equal, so whichever one getColumnIndex picks gives the same value. Only
    // watched = 1 rows for the profile are kept, newest timestamp first.
    final String _sql = "SELECT * FROM series JOIN watched_series WHERE watched_series.watched = 1 AND watched_series.series_id = series.series_id AND watched_series.profile = ? ORDER BY watched_series.timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized from the cursor count and comes back empty, not null, when nothing
      // matches.
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Series _item = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each column is found by name and skipped when getColumnIndex gives -1, which leaves that
   * Series field at its default. The watched_series columns in the joined row are not read.
   */
  private Series __entityCursorConverter_liveOnlypHypersonicDbSeries(Cursor cursor) {
    final int _cursorIndexOfId;
    _cursorIndexOfId = cursor.getColumnIndex("id");

    final int _cursorIndexOfNum;
    _cursorIndexOfNum = cursor.getColumnIndex("num");

    final int _cursorIndexOfName;
    _cursorIndexOfName = cursor.getColumnIndex("name");

    final int _cursorIndexOfSeriesId;
    _cursorIndexOfSeriesId = cursor.getColumnIndex("series_id");

    final int _cursorIndexOfCategoryId;
    _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");

    final int _cursorIndexOfCover;
    _cursorIndexOfCover = cursor.getColumnIndex("cover");

    final int _cursorIndexOfPlot;
    _cursorIndexOfPlot = cursor.getColumnIndex("plot");

    final int _cursorIndexOfCast;
    _cursorIndexOfCast = cursor.getColumnIndex("cast");

    final int _cursorIndexOfDirector;
    _cursorIndexOfDirector = cursor.getColumnIndex("director");

    final int _cursorIndexOfGenre;
    _cursorIndexOfGenre = cursor.getColumnIndex("genre");

    final int _cursorIndexOfReleaseDate;
    _cursorIndexOfReleaseDate = cursor.getColumnIndex("release_date");

    final int _cursorIndexOfLastModified;
    _cursorIndexOfLastModified = cursor.getColumnIndex("last_modified");

    final int _cursorIndexOfRating;
    _cursorIndexOfRating = cursor.getColumnIndex("rating");

    final int _cursorIndexOfBackdrop;
    _cursorIndexOfBackdrop = cursor.getColumnIndex("backdrop");

    final int _cursorIndexOfTrailer;
    _cursorIndexOfTrailer = cursor.getColumnIndex("trailer");

    final Series _entity = new Series();
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfNum != -1) {
      _entity.setNum(cursor.getInt(_cursorIndexOfNum));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfSeriesId != -1) {
      _entity.setSeriesId(cursor.getInt(_cursorIndexOfSeriesId));
    }
    if (_cursorIndexOfCategoryId != -1) {
      _entity.setCategoryId(cursor.getInt(_cursorIndexOfCategoryId));
    }
    if (_cursorIndexOfCover != -1) {
      _entity.setCover(cursor.getString(_cursorIndexOfCover));
    }
    if (_cursorIndexOfPlot != -1) {
      _entity.setPlot(cursor.getString(_cursorIndexOfPlot));
    }
    if (_cursorIndexOfCast != -1) {
      _entity.setCast(cursor.getString(_cursorIndexOfCast));
    }
    if (_cursorIndexOfDirector != -1) {
      _entity.setDirector(cursor.getString(_cursorIndexOfDirector));
    }
    if (_cursorIndexOfGenre != -1) {
      _entity.setGenre(cursor.getString(_cursorIndexOfGenre));
    }
    if (_cursorIndexOfReleaseDate != -1) {
      _entity.setReleaseDate(cursor.getString(_cursorIndexOfReleaseDate));
    }
    if (_cursorIndexOfLastModified != -1) {
      // isNull is checked first so that a NULL last_modified reaches Converters.fromTimestamp as
      // null, instead of whatever getLong returns for NULL.
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfLastModified)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfLastModified);
      }
      _entity.setLastModified(Converters.fromTimestamp(_tmp));
    }
    if (_cursorIndexOfRating != -1) {
      _entity.setRating(cursor.getFloat(_cursorIndexOfRating));
    }
    if (_cursorIndexOfBackdrop != -1) {
      _entity.setBackdrop(cursor.getString(_cursorIndexOfBackdrop));
    }
    if (_cursorIndexOfTrailer != -1) {
      _entity.setTrailer(cursor.getString(_cursorIndexOfTrailer));
    }
    return _entity;
  }

  /**
   * Maps a watched_series row by column name. For example, the row (series_id 7, watched 1,
   * profile 2, selected_season 3, timestamp 1000) becomes a WatchedSeries with those values and
   * watched set to true.
   */
  private WatchedSeries __entityCursorConverter_liveOnlypHypersonicDbWatchedSeries(Cursor cursor) {
    final int _cursorIndexOfSeriesId;
    _cursorIndexOfSeriesId = cursor.getColumnIndex("series_id");

    final int _cursorIndexOfWatched;
    _cursorIndexOfWatched = cursor.getColumnIndex("watched");

    final int _cursorIndexOfProfile;
    _cursorIndexOfProfile = cursor.getColumnIndex("profile");

    final int _cursorIndexOfSelectedSeason;
    _cursorIndexOfSelectedSeason = cursor.getColumnIndex("selected_season");

    final int _cursorIndexOfTimestamp;
    _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");

    final WatchedSeries _entity = new WatchedSeries();
    if (_cursorIndexOfSeriesId != -1) {
      _entity.setSeriesId(cursor.getInt(_cursorIndexOfSeriesId));
    }
    if (_cursorIndexOfWatched != -1) {
      final boolean _tmp;
      // Any nonzero stored value reads as true, which matches the 1 or 0 written by the adapters.
      _tmp = cursor.getInt(_cursorIndexOfWatched) != 0;
      _entity.setWatched(_tmp);
    }
    if (_cursorIndexOfProfile != -1) {
      _entity.setProfile(cursor.getInt(_cursorIndexOfProfile));
    }
    if (_cursorIndexOfSelectedSeason != -1) {
      _entity.setSelectedSeason(cursor.getInt(_cursorIndexOfSelectedSeason));
    }
    if (_cursorIndexOfTimestamp != -1) {
      _entity.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
    }
    return _entity;
  }
}
