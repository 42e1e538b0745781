/*
 * Implements SeriesDao against the Room database given to the constructor, reading and writing
 * rows of the series table and mapping them to and from Series objects. The constructor builds
 * four reusable statements once: an insert-or-replace adapter, a delete-by-id adapter, an
 * update-by-id adapter and a shared statement that empties the table. Each write method runs
 * inside its own transaction, so a failure part way leaves the table unchanged. Each read method
 * binds its arguments into a pooled RoomSQLiteQuery and walks the cursor. It turns each row into a
 * Series through one private converter, then closes the cursor and releases the query.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesDao_Impl extends SeriesDao {
  // Database that every statement and transaction of this DAO runs against; all adapters below are
  // built on it.
  private final RoomDatabase __db;

  // Writes whole Series rows with INSERT OR REPLACE; used by both insert and insertMultiple.
  private final EntityInsertionAdapter<Series> __insertionAdapterOfSeries;

  // Deletes by the id column only; no other field of the passed Series is read.
  private final EntityDeletionOrUpdateAdapter<Series> __deletionAdapterOfSeries;

  // Rewrites every column of the row matched by id; used by update.
  private final EntityDeletionOrUpdateAdapter<Series> __updateAdapterOfSeries;

  // One reusable DELETE statement, acquired and released around each nukeTable call.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public SeriesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeries = new EntityInsertionAdapter<Series>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Series whose id is still 0 is stored with
        // a NULL id rather than 0, while any other id is written as given. OR REPLACE then
        // overwrites a row that clashes on a unique or primary key instead of failing. Example: id
        // 0 binds NULL, id 42 binds 42.
        return "INSERT OR REPLACE INTO `" + "series" + "`(`id`,`num`,`name`,`series_id`,`category_id`,`cover`,`plot`,`cast`,`director`,`genre`,`release_date`,`last_modified`,`rating`,`backdrop`,`trailer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Series entity) {
        // Parameters are bound by position, so this order must match the column list in
        // createQuery: 1 id, 2 num, 3 name, and so on up to 15 trailer.
        final SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
        program.bindLong(1, entity.getId());
        program.bindLong(2, entity.getNum());
        // A missing text field is bound as SQL NULL; the same check repeats for every String
        // column below.
        if (entity.getName() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, entity.getName());
        }
        program.bindLong(4, entity.getSeriesId());
        program.bindLong(5, entity.getCategoryId());
        if (entity.getCover() == null) {
          program.bindNull(6);
        } else {
          program.bindString(6, entity.getCover());
        }
        if (entity.getPlot() == null) {
          program.bindNull(7);
        } else {
          program.bindString(7, entity.getPlot());
        }
        if (entity.getCast() == null) {
          program.bindNull(8);
        } else {
          program.bindString(8, entity.getCast());
        }
        if (entity.getDirector() == null) {
          program.bindNull(9);
        } else {
          program.bindString(9, entity.getDirector());
        }
        if (entity.getGenre() == null) {
          program.bindNull(10);
        } else {
          program.bindString(10, entity.getGenre());
        }
        if (entity.getReleaseDate() == null) {
          program.bindNull(11);
        } else {
          program.bindString(11, entity.getReleaseDate());
        }
        final Long _tmp;
        // The Date is stored as a long through Converters, and a null result is stored as NULL.
        _tmp = Converters.dateToTimestamp(entity.getLastModified());
        if (_tmp == null) {
          program.bindNull(12);
        } else {
          program.bindLong(12, _tmp);
        }
        // The float rating is widened to double for binding.
        program.bindDouble(13, entity.getRating());
        if (entity.getBackdrop() == null) {
          program.bindNull(14);
        } else {
          program.bindString(14, entity.getBackdrop());
        }
        if (entity.getTrailer() == null) {
          program.bindNull(15);
        } else {
          program.bindString(15, entity.getTrailer());
        }
      }
    };
    this.__deletionAdapterOfSeries = new EntityDeletionOrUpdateAdapter<Series>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `" + "series" + "` WHERE `id` = ?";
      }

      // Binds only the id, so any two Series objects with the same id delete the same row.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Series entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfSeries = new EntityDeletionOrUpdateAdapter<Series>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which leaves update's transaction unmarked
        // so it rolls back. The id appears twice: parameter 1 sets it and parameter 16 in the
        // WHERE selects the row, so the row is found by the id it already holds. A Series whose id
        // matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `" + "series" + "` SET `id` = ?,`num` = ?,`name` = ?,`series_id` = ?,`category_id` = ?,`cover` = ?,`plot` = ?,`cast` = ?,`director` = ?,`genre` = ?,`release_date` = ?,`last_modified` = ?,`rating` = ?,`backdrop` = ?,`trailer` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Series entity) {
        // Positions 1 to 15 mirror the insert binding; position 16 belongs to the WHERE clause.
        final SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
        program.bindLong(1, entity.getId());
        program.bindLong(2, entity.getNum());
        if (entity.getName() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, entity.getName());
        }
        program.bindLong(4, entity.getSeriesId());
        program.bindLong(5, entity.getCategoryId());
        if (entity.getCover() == null) {
          program.bindNull(6);
        } else {
          program.bindString(6, entity.getCover());
        }
        if (entity.getPlot() == null) {
          program.bindNull(7);
        } else {
          program.bindString(7, entity.getPlot());
        }
        if (entity.getCast() == null) {
          program.bindNull(8);
        } else {
          program.bindString(8, entity.getCast());
        }
        if (entity.getDirector() == null) {
          program.bindNull(9);
        } else {
          program.bindString(9, entity.getDirector());
        }
        if (entity.getGenre() == null) {
          program.bindNull(10);
        } else {
          program.bindString(10, entity.getGenre());
        }
        if (entity.getReleaseDate() == null) {
          program.bindNull(11);
        } else {
          program.bindString(11, entity.getReleaseDate());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(entity.getLastModified());
        if (_tmp == null) {
          program.bindNull(12);
        } else {
          program.bindLong(12, _tmp);
        }
        program.bindDouble(13, entity.getRating());
        if (entity.getBackdrop() == null) {
          program.bindNull(14);
        } else {
          program.bindString(14, entity.getBackdrop());
        }
        if (entity.getTrailer() == null) {
          program.bindNull(15);
        } else {
          program.bindString(15, entity.getTrailer());
        }
        // Same id as position 1, this time selecting the row to update.
        program.bindLong(16, entity.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in series is removed.
        final String _query = "DELETE FROM series";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Series series) {
    // Begin, mark successful, end: if the adapter throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeries.insert(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<Series> series) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every Series is stored or, if one
      // insert throws, none are.
      __insertionAdapterOfSeries.insert(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Series series) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; a Series with no matching row deletes nothing.
      __deletionAdapterOfSeries.handle(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Series series) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSeries.handle(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Series> series) {
    __db.beginTransaction();
    try {
      // Runs the inherited SeriesDao.updateAll inside this transaction, so the writes it makes
      // commit together, or roll back together if it throws.
      super.updateAll(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is freed for the next call even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      ((SupportSQLiteStatement) _stmt).executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public Series getOne(final int id) {
    // LIMIT 1 with moveToFirst yields the first matching row, or null when none match; getOneByNum
    // and getOneBySeriesId follow the same pattern.
    final String _sql = "SELECT * FROM series WHERE id = ? LIMIT 1";
    // The second argument is the number of ? placeholders. The query object is pooled, so it is
    // released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Series _entity;
      if (_cursor.moveToFirst()) {
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
      } else {
        _entity = null;
      }
      return _entity;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Series getOneByNum(final int num) {
    // With no ORDER BY, if several rows share this num, the query does not fix which one is
    // returned.
    final String _sql = "SELECT * FROM series WHERE num = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Series _entity;
      if (_cursor.moveToFirst()) {
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
      } else {
        _entity = null;
      }
      return _entity;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Series getOneBySeriesId(final int seriesId) {
    // Looks up by the series_id column, which is separate from the id column used by getOne.
    final String _sql = "SELECT * FROM series WHERE series_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Series _entity;
      if (_cursor.moveToFirst()) {
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
      } else {
        _entity = null;
      }
      return _entity;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getAll() {
    // Highest num first. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM series ORDER BY num DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from getCount so the list does not grow while rows are added.
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getLasts(final int limit) {
    // Returns the limit rows with the highest num. SQLite treats a negative LIMIT as no limit and
    // 0 as no rows, so getLasts(-1) returns the whole table like getAll.
    final String _sql = "SELECT * FROM series ORDER BY num DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getLasts(final int limit, final int categoryId) {
    final String _sql = "SELECT * FROM series WHERE category_id = ? ORDER BY num DESC LIMIT ?";
    // The SQL order differs from the method's parameter order: categoryId fills placeholder 1
    // (WHERE) and limit fills placeholder 2 (LIMIT). Example: getLasts(5, 3) returns the five
    // highest-num series in category 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getFromCategory(final int categoryId) {
    // Same category filter as getLasts but with no limit, still num descending.
    final String _sql = "SELECT * FROM series WHERE category_id = ? ORDER BY num DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getFromCategoryAZ(final int categoryId) {
    // Sorts by name with Android's UNICODE collation instead of byte order; in ascending order
    // SQLite puts NULL names before all others.
    final String _sql = "SELECT * FROM series WHERE category_id = ? ORDER BY name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getFromCategoryZA(final int categoryId) {
    // Reverse of getFromCategoryAZ, so NULL names come last here.
    final String _sql = "SELECT * FROM series WHERE category_id = ? ORDER BY name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> search(final String query) {
    // Substring match: the query is wrapped in % on both sides, so "man" finds "Batman". SQLite's
    // LIKE ignores ASCII case, and any % or _ inside the query act as wildcards because they are
    // passed through unchanged.
    final String _sql = "SELECT * FROM series WHERE name LIKE '%' || ? || '%' ORDER BY num DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query makes the concatenated pattern NULL, so LIKE matches nothing and the list is
    // empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Series _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbSeries(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds a Series from the cursor's current row. Column indices are looked up by name, and a
  // column absent from the result (index -1) is skipped, leaving that field as new Series() set
  // it.
  private Series __entityCursorConverter_liveOnlypHypersonicDbSeries(
      final Cursor cursor) {
    final int cursorIndexOfId = cursor.getColumnIndex("id");
    final int cursorIndexOfNum = cursor.getColumnIndex("num");
    final int cursorIndexOfName = cursor.getColumnIndex("name");
    final int cursorIndexOfSeriesId = cursor.getColumnIndex("series_id");
    final int cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int cursorIndexOfCover = cursor.getColumnIndex("cover");
    final int cursorIndexOfPlot = cursor.getColumnIndex("plot");
    final int cursorIndexOfCast = cursor.getColumnIndex("cast");
    final int cursorIndexOfDirector = cursor.getColumnIndex("director");
    final int cursorIndexOfGenre = cursor.getColumnIndex("genre");
    final int cursorIndexOfReleaseDate = cursor.getColumnIndex("release_date");
    final int cursorIndexOfLastModified = cursor.getColumnIndex("last_modified");
    final int cursorIndexOfRating = cursor.getColumnIndex("rating");
    final int cursorIndexOfBackdrop = cursor.getColumnIndex("backdrop");
    final int cursorIndexOfTrailer = cursor.getColumnIndex("trailer");
    final Series entity = new Series();
    if (cursorIndexOfId != -1) {
      final int id;
      id = cursor.getInt(cursorIndexOfId);
      entity.setId(id);
    }
    if (cursorIndexOfNum != -1) {
      final int num;
      num = cursor.getInt(cursorIndexOfNum);
      entity.setNum(num);
    }
    if (cursorIndexOfName != -1) {
      final String name;
      name = cursor.getString(cursorIndexOfName);
      entity.setName(name);
    }
    if (cursorIndexOfSeriesId != -1) {
      final int seriesId;
      seriesId = cursor.getInt(cursorIndexOfSeriesId);
      entity.setSeriesId(seriesId);
    }
    if (cursorIndexOfCategoryId != -1) {
      final int categoryId;
      categoryId = cursor.getInt(cursorIndexOfCategoryId);
      entity.setCategoryId(categoryId);
    }
    if (cursorIndexOfCover != -1) {
      final String cover;
      cover = cursor.getString(cursorIndexOfCover);
      entity.setCover(cover);
    }
    if (cursorIndexOfPlot != -1) {
      final String plot;
      plot = cursor.getString(cursorIndexOfPlot);
      entity.setPlot(plot);
    }
    if (cursorIndexOfCast != -1) {
      final String cast;
      cast = cursor.getString(cursorIndexOfCast);
      entity.setCast(cast);
    }
    if (cursorIndexOfDirector != -1) {
      final String director;
      director = cursor.getString(cursorIndexOfDirector);
      entity.setDirector(director);
    }
    if (cursorIndexOfGenre != -1) {
      final String genre;
      genre = cursor.getString(cursorIndexOfGenre);
      entity.setGenre(genre);
    }
    if (cursorIndexOfReleaseDate != -1) {
      final String releaseDate;
      releaseDate = cursor.getString(cursorIndexOfReleaseDate);
      entity.setReleaseDate(releaseDate);
    }
    if (cursorIndexOfLastModified != -1) {
      final java.util.Date lastModified;
      final Long _tmp;
      // NULL is checked first because getLong cannot express a missing value; a NULL column
      // reaches Converters.fromTimestamp as a null Long.
      if (cursor.isNull(cursorIndexOfLastModified)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(cursorIndexOfLastModified);
      }
      lastModified = Converters.fromTimestamp(_tmp);
      entity.setLastModified(lastModified);
    }
    if (cursorIndexOfRating != -1) {
      final float rating;
      // Read back as float to match the field, after being written as double.
      rating = cursor.getFloat(cursorIndexOfRating);
      entity.setRating(rating);
    }
    if (cursorIndexOfBackdrop != -1) {
      final String backdrop;
      backdrop = cursor.getString(cursorIndexOfBackdrop);
      entity.setBackdrop(backdrop);
    }
    if (cursorIndexOfTrailer != -1) {
      final String trailer;
      trailer = cursor.getString(cursorIndexOfTrailer);
      entity.setTrailer(trailer);
    }
    return entity;
  }
}
