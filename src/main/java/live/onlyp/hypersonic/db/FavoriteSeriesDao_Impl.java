/*
 * Reads and writes favorite-series rows in the favorite_series table through a Room database. The
 * constructor prepares insert-or-replace, delete and update adapters, and each write method runs
 * one of them in its own transaction. Reads bind the profile, and for getOne also the series id,
 * into a pooled query and map each cursor row through a private converter. That converter yields
 * FavoriteSeries for the plain table reads and Series for the joins with the series table. The
 * cursor and the query are always released in finally blocks.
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

public final class FavoriteSeriesDao_Impl extends FavoriteSeriesDao {
  /**
   * Shared database for all adapters, queries and the transactions opened by the write methods.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteSeries> __insertionAdapterOfFavoriteSeries;

  private final EntityDeletionOrUpdateAdapter<FavoriteSeries> __deletionAdapterOfFavoriteSeries;

  private final EntityDeletionOrUpdateAdapter<FavoriteSeries> __updateAdapterOfFavoriteSeries;

  public FavoriteSeriesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: a row that conflicts on a unique key replaces the old one, so repeated
    // inserts of one favorite do not raise a constraint error.
    this.__insertionAdapterOfFavoriteSeries = new EntityInsertionAdapter<FavoriteSeries>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite_series`(`series_id`,`favorite`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteSeries value) {
        statement.bindLong(1, value.getSeriesId());
        // favorite is bound as 1 for true and 0 for false; reading back treats any non-zero value
        // as true.
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
      }
    };
    // Deletes by series_id only; the profile on the passed object is not part of the match.
    this.__deletionAdapterOfFavoriteSeries = new EntityDeletionOrUpdateAdapter<FavoriteSeries>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_series` WHERE `series_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteSeries value) {
        statement.bindLong(1, value.getSeriesId());
      }
    };
    // Writes series_id, favorite and profile for the row keyed by the object's own series_id.
    // Slots 1 and 4 both receive getSeriesId, so an object with seriesId 7 updates row 7 and
    // leaves its key as 7. A constraint violation aborts the statement.
    this.__updateAdapterOfFavoriteSeries = new EntityDeletionOrUpdateAdapter<FavoriteSeries>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorite_series` SET `series_id` = ?,`favorite` = ?,`profile` = ? WHERE `series_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteSeries value) {
        statement.bindLong(1, value.getSeriesId());
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
        statement.bindLong(4, value.getSeriesId());
      }
    };
  }

  /**
   * Builds a FavoriteSeries from the current cursor row by column name. A column missing from the
   * result yields index -1, and that field is then left at its constructor default.
   */
  private live.onlyp.hypersonic.db.FavoriteSeries __entityCursorConverter_liveOnlypHypersonicDbFavoriteSeries(
      final android.database.Cursor cursor) {
    final int _cursorIndexOfSeriesId = cursor.getColumnIndex("series_id");
    final int _cursorIndexOfFavorite = cursor.getColumnIndex("favorite");
    final int _cursorIndexOfProfile = cursor.getColumnIndex("profile");
    final live.onlyp.hypersonic.db.FavoriteSeries obj = new live.onlyp.hypersonic.db.FavoriteSeries();
    if (_cursorIndexOfSeriesId != -1) {
      obj.setSeriesId(cursor.getInt(_cursorIndexOfSeriesId));
    }
    if (_cursorIndexOfFavorite != -1) {
      obj.setFavorite(cursor.getInt(_cursorIndexOfFavorite) != 0);
    }
    if (_cursorIndexOfProfile != -1) {
      obj.setProfile(cursor.getInt(_cursorIndexOfProfile));
    }
    return obj;
  }

  /**
   * Builds a Series from a joined row by column name, setting only the columns present. The join
   * queries alias every selected column to the name looked up here.
   */
  private live.onlyp.hypersonic.db.Series __entityCursorConverter_liveOnlypHypersonicDbSeries(
      final android.database.Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfNum = cursor.getColumnIndex("num");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfSeriesId = cursor.getColumnIndex("series_id");
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfCover = cursor.getColumnIndex("cover");
    final int _cursorIndexOfPlot = cursor.getColumnIndex("plot");
    final int _cursorIndexOfCast = cursor.getColumnIndex("cast");
    final int _cursorIndexOfDirector = cursor.getColumnIndex("director");
    final int _cursorIndexOfGenre = cursor.getColumnIndex("genre");
    final int _cursorIndexOfReleaseDate = cursor.getColumnIndex("release_date");
    final int _cursorIndexOfLastModified = cursor.getColumnIndex("last_modified");
    final int _cursorIndexOfRating = cursor.getColumnIndex("rating");
    final int _cursorIndexOfBackdrop = cursor.getColumnIndex("backdrop");
    final int _cursorIndexOfTrailer = cursor.getColumnIndex("trailer");
    final live.onlyp.hypersonic.db.Series obj = new live.onlyp.hypersonic.db.Series();
    if (_cursorIndexOfId != -1) {
      obj.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfNum != -1) {
      obj.setNum(cursor.getInt(_cursorIndexOfNum));
    }
    if (_cursorIndexOfName != -1) {
      obj.setName(cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfSeriesId != -1) {
      obj.setSeriesId(cursor.getInt(_cursorIndexOfSeriesId));
    }
    if (_cursorIndexOfCategoryId != -1) {
      obj.setCategoryId(cursor.getInt(_cursorIndexOfCategoryId));
    }
    if (_cursorIndexOfCover != -1) {
      obj.setCover(cursor.getString(_cursorIndexOfCover));
    }
    if (_cursorIndexOfPlot != -1) {
      obj.setPlot(cursor.getString(_cursorIndexOfPlot));
    }
    if (_cursorIndexOfCast != -1) {
      obj.setCast(cursor.getString(_cursorIndexOfCast));
    }
    if (_cursorIndexOfDirector != -1) {
      obj.setDirector(cursor.getString(_cursorIndexOfDirector));
    }
    if (_cursorIndexOfGenre != -1) {
      obj.setGenre(cursor.getString(_cursorIndexOfGenre));
    }
    if (_cursorIndexOfReleaseDate != -1) {
      obj.setReleaseDate(cursor.getString(_cursorIndexOfReleaseDate));
    }
    if (_cursorIndexOfLastModified != -1) {
      // A NULL last_modified is passed on as a null Long, not 0, so Converters.fromTimestamp
      // receives the absence as null.
      final java.lang.Long _tmp;
      if (cursor.isNull(_cursorIndexOfLastModified)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfLastModified);
      }
      obj.setLastModified(Converters.fromTimestamp(_tmp));
    }
    if (_cursorIndexOfRating != -1) {
      obj.setRating(cursor.getFloat(_cursorIndexOfRating));
    }
    if (_cursorIndexOfBackdrop != -1) {
      obj.setBackdrop(cursor.getString(_cursorIndexOfBackdrop));
    }
    if (_cursorIndexOfTrailer != -1) {
      obj.setTrailer(cursor.getString(_cursorIndexOfTrailer));
    }
    return obj;
  }

  @Override
  public void insert(final FavoriteSeries favoriteSeries) {
    // beginTransaction, then setTransactionSuccessful, then endTransaction in finally: the write
    // commits only if the adapter returns normally and is rolled back if it throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteSeries.insert(favoriteSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteSeries favoriteSeries) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteSeries.handle(favoriteSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoriteSeries favoriteSeries) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFavoriteSeries.handle(favoriteSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteSeries> getAll(final int profile) {
    final String _sql = "SELECT * FROM favorite_series WHERE profile = ?";
    // Pooled query with a single bind slot for the profile; it is released in finally after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
    try {
      // Capacity comes from the row count; with no matching rows the method returns an empty list,
      // not null.
      final List<FavoriteSeries> _result = new ArrayList<FavoriteSeries>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteSeries _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbFavoriteSeries(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteSeries getOne(final int seriesId, final int profile) {
    // At most one row is read; getOne returns null when no row has both this series id and this
    // profile.
    final String _sql = "SELECT * FROM favorite_series WHERE series_id = ? AND profile = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
    try {
      final FavoriteSeries _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbFavoriteSeries(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getAllWithData(final int profile) {
    // cast is backquoted because CAST is an SQL keyword. The LEFT JOIN is narrowed by WHERE
    // conditions on favorite_series columns, so only series with a favorite row for this profile
    // that has favorite set to 1 are kept. Unlike the movie query, series_id is taken from the
    // series table. No ORDER BY is given, so row order is left to SQLite.
    final String _sql = "SELECT series.id as id, series.num as num, series.name as name, series.series_id as series_id, series.category_id as category_id, series.cover as cover, series.plot as plot, series.`cast` as `cast`, series.director as director, series.genre as genre, series.release_date as release_date, series.last_modified as last_modified, series.rating as rating, series.backdrop as backdrop, series.trailer as trailer FROM series LEFT JOIN favorite_series ON series.series_id = favorite_series.series_id WHERE favorite = 1 AND favorite_series.profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getAllWithDataAZ(final int profile) {
    // Same rows as getAllWithData, ordered by series name ascending under Android's UNICODE
    // collation.
    final String _sql = "SELECT series.id as id, series.num as num, series.name as name, series.series_id as series_id, series.category_id as category_id, series.cover as cover, series.plot as plot, series.`cast` as `cast`, series.director as director, series.genre as genre, series.release_date as release_date, series.last_modified as last_modified, series.rating as rating, series.backdrop as backdrop, series.trailer as trailer FROM series LEFT JOIN favorite_series ON series.series_id = favorite_series.series_id WHERE favorite = 1 AND favorite_series.profile = ? ORDER BY series.name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getAllWithDataZA(final int profile) {
    // Same rows, ordered by series name descending under the UNICODE collation.
    final String _sql = "SELECT series.id as id, series.num as num, series.name as name, series.series_id as series_id, series.category_id as category_id, series.cover as cover, series.plot as plot, series.`cast` as `cast`, series.director as director, series.genre as genre, series.release_date as release_date, series.last_modified as last_modified, series.rating as rating, series.backdrop as backdrop, series.trailer as trailer FROM series LEFT JOIN favorite_series ON series.series_id = favorite_series.series_id WHERE favorite = 1 AND favorite_series.profile = ? ORDER BY series.name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
