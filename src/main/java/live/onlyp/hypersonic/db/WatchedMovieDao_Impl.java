/*
 * Stores WatchedMovie records in the watched_movies table through Room and reads them back. The
 * constructor builds three statement adapters. Each pairs an SQL string with a bind method that
 * copies entity fields into numbered placeholders. insert, delete and update each run one adapter
 * inside its own transaction. getOne and getAll bind their arguments to a pooled RoomSQLiteQuery,
 * map cursor rows through the two private converters, and close the cursor and release the query
 * in finally blocks.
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

public final class WatchedMovieDao_Impl extends WatchedMovieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWatchedMovie;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWatchedMovie;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatchedMovie;

  public WatchedMovieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing one on a unique key overwrites
    // it instead of failing.
    this.__insertionAdapterOfWatchedMovie = new EntityInsertionAdapter<WatchedMovie>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `watched_movies`(`movie_id`,`watched`,`profile`,`current_position`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedMovie entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getMovieId());
        final int _tmp;
        // SQLite has no boolean type, so watched is stored as 1 or 0. The converter reads any
        // nonzero value back as true.
        _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteProgram) statement).bindLong(2, _tmp);
        ((SupportSQLiteProgram) statement).bindLong(3, entity.getProfile());
        ((SupportSQLiteProgram) statement).bindLong(4, entity.getCurrentPosition());
        ((SupportSQLiteProgram) statement).bindLong(5, entity.getTimestamp());
      }
    };
    // Only movie_id is bound, so the DELETE removes every watched_movies row with that id,
    // whatever the entity's profile is.
    this.__deletionAdapterOfWatchedMovie = new EntityDeletionOrUpdateAdapter<WatchedMovie>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `watched_movies` WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedMovie entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getMovieId());
      }
    };
    // Six values are bound: the five new column values, then movie_id again for the WHERE clause,
    // so rows are matched by movie id alone. With OR ABORT, a constraint conflict stops the
    // statement and throws.
    this.__updateAdapterOfWatchedMovie = new EntityDeletionOrUpdateAdapter<WatchedMovie>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `watched_movies` SET `movie_id` = ?,`watched` = ?,`profile` = ?,`current_position` = ?,`timestamp` = ? WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchedMovie entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getMovieId());
        final int _tmp;
        _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteProgram) statement).bindLong(2, _tmp);
        ((SupportSQLiteProgram) statement).bindLong(3, entity.getProfile());
        ((SupportSQLiteProgram) statement).bindLong(4, entity.getCurrentPosition());
        ((SupportSQLiteProgram) statement).bindLong(5, entity.getTimestamp());
        ((SupportSQLiteProgram) statement).bindLong(6, entity.getMovieId());
      }
    };
  }

  @Override
  public void insert(WatchedMovie watchedMovie) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back. delete and update follow the same pattern.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedMovie.insert(watchedMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WatchedMovie watchedMovie) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchedMovie.handle(watchedMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WatchedMovie watchedMovie) {
    __db.beginTransaction();
    try {
      __updateAdapterOfWatchedMovie.handle(watchedMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WatchedMovie getOne(int movieId, int profile) {
    // The second argument is the placeholder count. movieId binds at index 1 and profile at index
    // 2, in the order of the ? marks.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM watched_movies WHERE movie_id = ? AND profile = ? LIMIT 1", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // moveToFirst is false for an empty result, so an unknown movie and profile pair yields null
      // rather than an exception, and callers must check for null.
      if(_cursor.moveToFirst()) {
        return __entityCursorConverter_liveOnlypHypersonicDbWatchedMovie(_cursor);
      } else {
        return null;
      }
    } finally {
      // The cursor is closed before the pooled query is released, on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getAll(int profile) {
    // Only rows with watched = 1 for the given profile are kept, joined to movies where stream_id
    // equals movie_id, newest timestamp first. Rows with watched = 0 are left out.
    final String _sql = "SELECT * FROM movies JOIN watched_movies WHERE watched_movies.watched = 1 AND watched_movies.movie_id = movies.stream_id AND watched_movies.profile = ? ORDER BY watched_movies.timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sizing the list to the cursor count avoids regrowth. With no matching rows the method
      // returns an empty list, never null.
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Movie _item = __entityCursorConverter_liveOnlypHypersonicDbMovie(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each column is looked up by name. getColumnIndex gives -1 when a column is absent, and that
   * field then keeps the default value of a new Movie.
   */
  private Movie __entityCursorConverter_liveOnlypHypersonicDbMovie(Cursor cursor) {
    final int _cursorIndexOfId;
    _cursorIndexOfId = cursor.getColumnIndex("id");

    final int _cursorIndexOfNum;
    _cursorIndexOfNum = cursor.getColumnIndex("num");

    final int _cursorIndexOfName;
    _cursorIndexOfName = cursor.getColumnIndex("name");

    final int _cursorIndexOfStreamId;
    _cursorIndexOfStreamId = cursor.getColumnIndex("stream_id");

    final int _cursorIndexOfCategoryId;
    _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");

    final int _cursorIndexOfContainerExtension;
    _cursorIndexOfContainerExtension = cursor.getColumnIndex("container_extension");

    final int _cursorIndexOfCover;
    _cursorIndexOfCover = cursor.getColumnIndex("cover");

    final int _cursorIndexOfRating;
    _cursorIndexOfRating = cursor.getColumnIndex("rating");

    final int _cursorIndexOfAdded;
    _cursorIndexOfAdded = cursor.getColumnIndex("added");

    final Movie _entity = new Movie();
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfNum != -1) {
      _entity.setNum(cursor.getInt(_cursorIndexOfNum));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfStreamId != -1) {
      _entity.setStreamId(cursor.getInt(_cursorIndexOfStreamId));
    }
    if (_cursorIndexOfCategoryId != -1) {
      _entity.setCategoryId(cursor.getInt(_cursorIndexOfCategoryId));
    }
    if (_cursorIndexOfContainerExtension != -1) {
      _entity.setContainerExtension(cursor.getString(_cursorIndexOfContainerExtension));
    }
    if (_cursorIndexOfCover != -1) {
      _entity.setCover(cursor.getString(_cursorIndexOfCover));
    }
    if (_cursorIndexOfRating != -1) {
      _entity.setRating(cursor.getFloat(_cursorIndexOfRating));
    }
    if (_cursorIndexOfAdded != -1) {
      final Long _tmp;
      // A NULL added column is passed on as null instead of being read with getLong, whose result
      // on NULL is not defined to be null. This way Converters.fromTimestamp sees the gap.
      if (cursor.isNull(_cursorIndexOfAdded)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfAdded);
      }
      _entity.setAdded(Converters.fromTimestamp(_tmp));
    }
    return _entity;
  }

  /**
   * Maps a watched_movies row the same name-based way. Absent columns leave fields at zero or
   * false.
   */
  private WatchedMovie __entityCursorConverter_liveOnlypHypersonicDbWatchedMovie(Cursor cursor) {
    final int _cursorIndexOfMovieId;
    _cursorIndexOfMovieId = cursor.getColumnIndex("movie_id");

    final int _cursorIndexOfWatched;
    _cursorIndexOfWatched = cursor.getColumnIndex("watched");

    final int _cursorIndexOfProfile;
    _cursorIndexOfProfile = cursor.getColumnIndex("profile");

    final int _cursorIndexOfCurrentPosition;
    _cursorIndexOfCurrentPosition = cursor.getColumnIndex("current_position");

    final int _cursorIndexOfTimestamp;
    _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");

    final WatchedMovie _entity = new WatchedMovie();
    if (_cursorIndexOfMovieId != -1) {
      _entity.setMovieId(cursor.getInt(_cursorIndexOfMovieId));
    }
    if (_cursorIndexOfWatched != -1) {
      final boolean _tmp;
      _tmp = cursor.getInt(_cursorIndexOfWatched) != 0;
      _entity.setWatched(_tmp);
    }
    if (_cursorIndexOfProfile != -1) {
      _entity.setProfile(cursor.getInt(_cursorIndexOfProfile));
    }
    if (_cursorIndexOfCurrentPosition != -1) {
      _entity.setCurrentPosition(cursor.getLong(_cursorIndexOfCurrentPosition));
    }
    if (_cursorIndexOfTimestamp != -1) {
      _entity.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
    }
    return _entity;
  }
}
