/*
 * Stores and reads Movie objects in the movies table through Room. The constructor prepares an
 * insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and a shared
 * DELETE-all statement, and each write method wraps its adapter or statement in a database
 * transaction. Each query binds its arguments into a pooled RoomSQLiteQuery, walks the cursor and
 * builds each Movie through one converter. That converter turns the stored added value back into a
 * date with Converters, reversing what the write adapters bind. The queries differ in their filter
 * (category, num, id or a name fragment), their ordering (num, name or random) and an optional row
 * limit.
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
public final class MovieDao_Impl extends MovieDao {
  // Database that every adapter, statement and query below runs against, and whose transactions
  // the write methods open and close.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;

  private final EntityDeletionOrUpdateAdapter<Movie> __deletionAdapterOfMovie;

  private final EntityDeletionOrUpdateAdapter<Movie> __updateAdapterOfMovie;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public MovieDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL rather than 0, while any other id is written as given.
        // OR REPLACE lets a row that conflicts on a key overwrite the existing one.
        return "INSERT OR REPLACE INTO `movies`(`id`,`num`,`name`,`stream_id`,`category_id`,`container_extension`,`cover`,`rating`,`added`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Binds all nine columns in the order of the column list; each nullable string is bound as
      // NULL when absent instead of passing null to bindString.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Movie entity) {
        final SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
        program.bindLong(1, entity.getId());
        program.bindLong(2, entity.getNum());
        if (entity.getName() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, entity.getName());
        }
        program.bindLong(4, entity.getStreamId());
        program.bindLong(5, entity.getCategoryId());
        if (entity.getContainerExtension() == null) {
          program.bindNull(6);
        } else {
          program.bindString(6, entity.getContainerExtension());
        }
        if (entity.getCover() == null) {
          program.bindNull(7);
        } else {
          program.bindString(7, entity.getCover());
        }
        // The rating is widened from float to double for binding, and the converter later reads it
        // back with getFloat.
        program.bindDouble(8, entity.getRating());
        final Long _tmp;
        // Converters turns the added date into a long timestamp; a null result is stored as NULL
        // so the column can hold "no date".
        _tmp = Converters.dateToTimestamp(entity.getAdded());
        if (_tmp == null) {
          program.bindNull(9);
        } else {
          program.bindLong(9, _tmp);
        }
      }
    };
    // Deletion matches on id alone, so the other fields of the passed Movie do not affect which
    // row goes.
    this.__deletionAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `movies` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Movie entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement instead of replacing another
        // row, unlike the insert adapter.
        return "UPDATE OR ABORT `movies` SET `id` = ?,`num` = ?,`name` = ?,`stream_id` = ?,`category_id` = ?,`container_extension` = ?,`cover` = ?,`rating` = ?,`added` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Movie entity) {
        final SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
        program.bindLong(1, entity.getId());
        program.bindLong(2, entity.getNum());
        if (entity.getName() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, entity.getName());
        }
        program.bindLong(4, entity.getStreamId());
        program.bindLong(5, entity.getCategoryId());
        if (entity.getContainerExtension() == null) {
          program.bindNull(6);
        } else {
          program.bindString(6, entity.getContainerExtension());
        }
        if (entity.getCover() == null) {
          program.bindNull(7);
        } else {
          program.bindString(7, entity.getCover());
        }
        program.bindDouble(8, entity.getRating());
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(entity.getAdded());
        if (_tmp == null) {
          program.bindNull(9);
        } else {
          program.bindLong(9, _tmp);
        }
        // The tenth placeholder is the WHERE id; since SET id uses the same value, the row keeps
        // its id and only the other columns change.
        program.bindLong(10, entity.getId());
      }
    };
    // Compiled once and reused across calls, so nukeTable must acquire it and hand it back.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movies";
        return _query;
      }
    };
  }

  // Columns are found by name, and any column absent from the result (index -1) leaves that field
  // at its default on the new Movie.
  private Movie __entityCursorConverter_liveOnlypHypersonicDbMovie(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfNum = cursor.getColumnIndex("num");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfStreamId = cursor.getColumnIndex("stream_id");
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfContainerExtension = cursor.getColumnIndex("container_extension");
    final int _cursorIndexOfCover = cursor.getColumnIndex("cover");
    final int _cursorIndexOfRating = cursor.getColumnIndex("rating");
    final int _cursorIndexOfAdded = cursor.getColumnIndex("added");
    int _tmpId;
    final int _tmpNum;
    String _tmpName;
    final int _tmpStreamId;
    final int _tmpCategoryId;
    String _tmpContainerExtension;
    String _tmpCover;
    final float _tmpRating;
    final Movie _entity = new Movie();
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfNum != -1) {
      _tmpNum = cursor.getInt(_cursorIndexOfNum);
      _entity.setNum(_tmpNum);
    }
    if (_cursorIndexOfName != -1) {
      _tmpName = cursor.getString(_cursorIndexOfName);
      _entity.setName(_tmpName);
    }
    if (_cursorIndexOfStreamId != -1) {
      _tmpStreamId = cursor.getInt(_cursorIndexOfStreamId);
      _entity.setStreamId(_tmpStreamId);
    }
    if (_cursorIndexOfCategoryId != -1) {
      _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
      _entity.setCategoryId(_tmpCategoryId);
    }
    if (_cursorIndexOfContainerExtension != -1) {
      _tmpContainerExtension = cursor.getString(_cursorIndexOfContainerExtension);
      _entity.setContainerExtension(_tmpContainerExtension);
    }
    if (_cursorIndexOfCover != -1) {
      _tmpCover = cursor.getString(_cursorIndexOfCover);
      _entity.setCover(_tmpCover);
    }
    if (_cursorIndexOfRating != -1) {
      _tmpRating = cursor.getFloat(_cursorIndexOfRating);
      _entity.setRating(_tmpRating);
    }
    if (_cursorIndexOfAdded != -1) {
      final Long _tmp;
      // The isNull check comes first so a NULL added column becomes a null Long passed to the
      // converter, not the 0 that getLong could return.
      if (cursor.isNull(_cursorIndexOfAdded)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfAdded);
      }
      _entity.setAdded(Converters.fromTimestamp(_tmp));
    }
    return _entity;
  }

  @Override
  public void insert(final Movie Movie) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovie.insert(Movie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<Movie> MovieList) {
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so either all movies are written or, on an
      // exception, none are.
      __insertionAdapterOfMovie.insert(MovieList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Movie Movie) {
    __db.beginTransaction();
    try {
      // handle binds the Movie's id into the prepared DELETE; an id matching no row changes
      // nothing.
      __deletionAdapterOfMovie.handle(Movie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Movie Movie) {
    __db.beginTransaction();
    try {
      // handle binds all fields and runs the prepared UPDATE; a Movie whose id matches no row
      // updates nothing.
      __updateAdapterOfMovie.handle(Movie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Movie> MovieList) {
    __db.beginTransaction();
    try {
      // Wraps the base class's nukeTable and insertMultiple, each with its own nested transaction,
      // in one outer transaction, so a failed insert also undoes the delete.
      super.updateAll(MovieList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Movie> getAll() {
    // Returns every movie ordered by num, smallest first; an empty table yields an empty list, not
    // null.
    final String _sql = "SELECT * FROM movies ORDER BY num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Presizes the list with the row count so it does not have to grow while rows are added.
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen in finally, even if a row
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Movie getOneByNum(final int num) {
    // LIMIT 1 keeps only one row if several movies share a num; with no match the method returns
    // null.
    final String _sql = "SELECT * FROM movies WHERE num = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Movie _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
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
  public List<Movie> getRandoms(final int limit, final int categoryId) {
    // Placeholders are bound in query order, not parameter order: categoryId fills the first and
    // limit the second. For limit 3 and category 12 this gives up to three movies from category 12
    // in a random order that changes per call.
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY RANDOM() LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getFromCategory(final int categoryId) {
    // Returns every movie in one category ordered by num ascending; an unknown category gives an
    // empty list.
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getFromCategoryAZ(final int categoryId) {
    // Sorts by name with Android's UNICODE collation, which orders by language rules instead of
    // raw byte values.
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getFromCategoryZA(final int categoryId) {
    // Same filter and collation as getFromCategoryAZ, with the order reversed.
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Movie getOne(final int id) {
    // Looks up by the id column itself, unlike the num lookup above; with no match the method
    // returns null.
    final String _sql = "SELECT * FROM movies WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Movie _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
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
  public List<Movie> getLasts(final int count, final int categoryId) {
    // Highest num first, cut to count rows: with count 5 and nums 1 to 20 in category 4, this
    // returns nums 20, 19, 18, 17 and 16. In SQLite a negative LIMIT means no limit.
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY num DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getLasts(final int count) {
    // Same as the category version but across all categories, so only one argument is bound.
    final String _sql = "SELECT * FROM movies ORDER BY num DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getFirsts(final int count, final int categoryId) {
    // Lowest num first, cut to count rows: with count 3 and nums 1 to 20 in a category, this
    // returns nums 1, 2 and 3.
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY num ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getFirsts(final int count) {
    // Same as the category version but across all categories, so only one argument is bound.
    final String _sql = "SELECT * FROM movies ORDER BY num ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> search(final String title) {
    // The title is wrapped in % on both sides, so "star" matches any name containing "star"; any %
    // or _ inside the title also act as LIKE wildcards.
    final String _sql = "SELECT * FROM movies WHERE name LIKE '%' || ? || '%' ORDER BY num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null title is bound as NULL, which makes the concatenated pattern NULL, so LIKE matches
    // nothing and the list comes back empty.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void nukeTable() {
    // The shared statement is acquired before the transaction and released in finally, so it is
    // returned for reuse even if the delete fails.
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
}
