/*
 * Reads and writes favorite-movie rows in the favorite_movies table through a Room database. The
 * constructor builds three reusable statement adapters (insert-or-replace, delete, update), and
 * each write method runs one of them inside its own transaction. Read methods bind the profile,
 * and for getOne also the stream id, into a pooled query, walk the cursor and map each row through
 * one of two private converters. One converter yields FavoriteMovie rows; the other builds Movie
 * objects from movies joined with favorite_movies. Every read closes its cursor and releases its
 * query in a finally block, so the pooled statement is returned even when mapping throws.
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

public final class FavoriteMovieDao_Impl extends FavoriteMovieDao {
  /**
   * Database that every adapter and query runs against; the write methods also open and close
   * their transactions on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteMovie> __insertionAdapterOfFavoriteMovie;

  private final EntityDeletionOrUpdateAdapter<FavoriteMovie> __deletionAdapterOfFavoriteMovie;

  private final EntityDeletionOrUpdateAdapter<FavoriteMovie> __updateAdapterOfFavoriteMovie;

  public FavoriteMovieDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: when a new row conflicts on a unique key, SQLite replaces the existing row,
    // so inserting the same favorite twice leaves one row rather than failing.
    this.__insertionAdapterOfFavoriteMovie = new EntityInsertionAdapter<FavoriteMovie>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite_movies`(`stream_id`,`favorite`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteMovie value) {
        statement.bindLong(1, value.getStreamId());
        // Booleans are stored as integers: favorite true binds 1 and false binds 0, and the
        // converter reads any non-zero value back as true.
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
      }
    };
    // Deletion matches on stream_id alone, so the profile held by the passed object plays no part
    // in choosing which rows are removed.
    this.__deletionAdapterOfFavoriteMovie = new EntityDeletionOrUpdateAdapter<FavoriteMovie>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_movies` WHERE `stream_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteMovie value) {
        statement.bindLong(1, value.getStreamId());
      }
    };
    // Rewrites all three columns of the row whose stream_id equals the object's. The same id fills
    // both the SET slot and the WHERE slot, so for an object with streamId 42 both placeholders
    // get 42 and a row cannot be moved to a new stream_id this way. OR ABORT makes a constraint
    // violation fail the statement.
    this.__updateAdapterOfFavoriteMovie = new EntityDeletionOrUpdateAdapter<FavoriteMovie>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorite_movies` SET `stream_id` = ?,`favorite` = ?,`profile` = ? WHERE `stream_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteMovie value) {
        statement.bindLong(1, value.getStreamId());
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
        statement.bindLong(4, value.getStreamId());
      }
    };
  }

  /**
   * Maps the current cursor row to a FavoriteMovie by looking each column up by name.
   * getColumnIndex gives -1 for a column the result lacks, and that field then keeps its default
   * from the no-arg constructor.
   */
  private live.onlyp.hypersonic.db.FavoriteMovie __entityCursorConverter_liveOnlypHypersonicDbFavoriteMovie(
      final android.database.Cursor cursor) {
    final int _cursorIndexOfStreamId = cursor.getColumnIndex("stream_id");
    final int _cursorIndexOfFavorite = cursor.getColumnIndex("favorite");
    final int _cursorIndexOfProfile = cursor.getColumnIndex("profile");
    final live.onlyp.hypersonic.db.FavoriteMovie obj = new live.onlyp.hypersonic.db.FavoriteMovie();
    if (_cursorIndexOfStreamId != -1) {
      obj.setStreamId(cursor.getInt(_cursorIndexOfStreamId));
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
   * Maps a joined row to a Movie by column name and skips any column absent from the result. The
   * join queries below supply these names through their column aliases.
   */
  private live.onlyp.hypersonic.db.Movie __entityCursorConverter_liveOnlypHypersonicDbMovie(
      final android.database.Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfNum = cursor.getColumnIndex("num");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfStreamId = cursor.getColumnIndex("stream_id");
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfContainerExtension = cursor.getColumnIndex("container_extension");
    final int _cursorIndexOfCover = cursor.getColumnIndex("cover");
    final int _cursorIndexOfRating = cursor.getColumnIndex("rating");
    final int _cursorIndexOfAdded = cursor.getColumnIndex("added");
    final live.onlyp.hypersonic.db.Movie obj = new live.onlyp.hypersonic.db.Movie();
    if (_cursorIndexOfId != -1) {
      obj.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfNum != -1) {
      obj.setNum(cursor.getInt(_cursorIndexOfNum));
    }
    if (_cursorIndexOfName != -1) {
      obj.setName(cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfStreamId != -1) {
      obj.setStreamId(cursor.getInt(_cursorIndexOfStreamId));
    }
    if (_cursorIndexOfCategoryId != -1) {
      obj.setCategoryId(cursor.getInt(_cursorIndexOfCategoryId));
    }
    if (_cursorIndexOfContainerExtension != -1) {
      obj.setContainerExtension(cursor.getString(_cursorIndexOfContainerExtension));
    }
    if (_cursorIndexOfCover != -1) {
      obj.setCover(cursor.getString(_cursorIndexOfCover));
    }
    if (_cursorIndexOfRating != -1) {
      obj.setRating(cursor.getFloat(_cursorIndexOfRating));
    }
    if (_cursorIndexOfAdded != -1) {
      // A SQL NULL in added stays a null Long instead of being read as 0, so
      // Converters.fromTimestamp can tell a missing timestamp from a zero one.
      final java.lang.Long _tmp;
      if (cursor.isNull(_cursorIndexOfAdded)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfAdded);
      }
      obj.setAdded(Converters.fromTimestamp(_tmp));
    }
    return obj;
  }

  @Override
  public void insert(final FavoriteMovie favoriteMovie) {
    // Each write runs in its own transaction. endTransaction commits only if
    // setTransactionSuccessful was reached, so an exception from the adapter rolls the write back
    // and leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteMovie.insert(favoriteMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteMovie favoriteMovie) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteMovie.handle(favoriteMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoriteMovie favoriteMovie) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFavoriteMovie.handle(favoriteMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteMovie> getAll(final int profile) {
    final String _sql = "SELECT * FROM favorite_movies WHERE profile = ?";
    // Acquires a pooled query with one bind slot; the finally block closes the cursor first and
    // then hands the query back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<FavoriteMovie> _result = new ArrayList<FavoriteMovie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteMovie _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbFavoriteMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteMovie getOne(final int streamId, final int profile) {
    // LIMIT 1 together with moveToFirst means at most one row is mapped; when no row matches the
    // stream id and profile pair, null is returned.
    final String _sql = "SELECT * FROM favorite_movies WHERE stream_id = ? AND profile = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
    try {
      final FavoriteMovie _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbFavoriteMovie(_cursor);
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
  public List<Movie> getAllWithData(final int profile) {
    // The join is a LEFT JOIN, but the WHERE clause tests favorite_movies columns, so movies with
    // no favorite row for this profile are dropped. stream_id comes from favorite_movies. Row
    // order is whatever SQLite yields, unlike the AZ and ZA variants.
    final String _sql = "SELECT movies.id as id, movies.num as num, movies.name as name, favorite_movies.stream_id as stream_id, movies.category_id as category_id, movies.container_extension as container_extension, movies.cover as cover, movies.rating as rating, movies.added as added, favorite_movies.favorite as favorite FROM movies LEFT JOIN favorite_movies ON movies.stream_id = favorite_movies.stream_id WHERE favorite = 1 AND favorite_movies.profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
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
  public List<Movie> getAllWithDataAZ(final int profile) {
    // Same join and filter as getAllWithData, sorted by movie name ascending under the UNICODE
    // collation that Android's SQLite registers.
    final String _sql = "SELECT movies.id as id, movies.num as num, movies.name as name, favorite_movies.stream_id as stream_id, movies.category_id as category_id, movies.container_extension as container_extension, movies.cover as cover, movies.rating as rating, movies.added as added, favorite_movies.favorite as favorite FROM movies LEFT JOIN favorite_movies ON movies.stream_id = favorite_movies.stream_id WHERE favorite = 1 AND favorite_movies.profile = ? ORDER BY movies.name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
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
  public List<Movie> getAllWithDataZA(final int profile) {
    // Same as getAllWithDataAZ, but sorted by name in descending order.
    final String _sql = "SELECT movies.id as id, movies.num as num, movies.name as name, favorite_movies.stream_id as stream_id, movies.category_id as category_id, movies.container_extension as container_extension, movies.cover as cover, movies.rating as rating, movies.added as added, favorite_movies.favorite as favorite FROM movies LEFT JOIN favorite_movies ON movies.stream_id = favorite_movies.stream_id WHERE favorite = 1 AND favorite_movies.profile = ? ORDER BY movies.name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final android.database.Cursor _cursor = __db.query(_statement);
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
}
