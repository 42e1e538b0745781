/*
 * Maps WatchedSeriesEpisode objects to rows of the watched_episodes table and back, through Room's
 * adapter and query classes. The constructor builds one prepared-statement adapter each for
 * insert, delete and update, and the three write methods run them inside a transaction on the
 * shared RoomDatabase. The three read methods bind their arguments to a pooled RoomSQLiteQuery,
 * walk the Cursor, and turn each row into an entity with the private converter. Each read closes
 * its cursor and releases its statement in a finally block, so a failed row conversion still frees
 * both.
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


public final class WatchedSeriesEpisodeDao_Impl extends WatchedSeriesEpisodeDao {
  /**
   * Shared by all three adapters and every query, so writes and reads go through one database
   * connection and its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Fills six placeholders in the column order given by its SQL, so the bind indexes must stay in
   * step with that list.
   */
  private final EntityInsertionAdapter<WatchedSeriesEpisode> __insertionAdapterOfWatchedSeriesEpisode;

  private final EntityDeletionOrUpdateAdapter<WatchedSeriesEpisode> __deletionAdapterOfWatchedSeriesEpisode;

  private final EntityDeletionOrUpdateAdapter<WatchedSeriesEpisode> __updateAdapterOfWatchedSeriesEpisode;

  /**
   * Builds the adapters once; they reuse their compiled statements across calls instead of
   * recompiling SQL each time.
   */
  public WatchedSeriesEpisodeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchedSeriesEpisode = new EntityInsertionAdapter<WatchedSeriesEpisode>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint is deleted and this one
        // inserted, so saving the same episode again overwrites its position and timestamp instead
        // of failing.
        return "INSERT OR REPLACE INTO `watched_episodes`(`episode_id`,`series_id`,`watched`,`profile`,`current_position`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
                       final WatchedSeriesEpisode entity) {
        ((SupportSQLiteStatement) statement).bindLong(1, entity.getEpisodeId());
        ((SupportSQLiteStatement) statement).bindLong(2, entity.getSeriesId());
        // SQLite has no boolean type, so watched is stored as 1 or 0; the converter reads any
        // nonzero value back as true.
        final int _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(3, _tmp);
        ((SupportSQLiteStatement) statement).bindLong(4, entity.getProfile());
        ((SupportSQLiteStatement) statement).bindLong(5, entity.getCurrentPosition());
        ((SupportSQLiteStatement) statement).bindLong(6, entity.getTimestamp());
      }
    };
    this.__deletionAdapterOfWatchedSeriesEpisode = new EntityDeletionOrUpdateAdapter<WatchedSeriesEpisode>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on episode_id alone; no other field of the entity affects which rows
        // go.
        return "DELETE FROM `watched_episodes` WHERE `episode_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
                       final WatchedSeriesEpisode entity) {
        ((SupportSQLiteStatement) statement).bindLong(1, entity.getEpisodeId());
      }
    };
    this.__updateAdapterOfWatchedSeriesEpisode = new EntityDeletionOrUpdateAdapter<WatchedSeriesEpisode>(__db) {
      @Override
      public String createQuery() {
        // The seventh placeholder binds the WHERE clause to the same episode_id as the first, so
        // the key is rewritten to itself and only the other columns change. OR ABORT makes a
        // constraint violation undo this statement and throw.
        return "UPDATE OR ABORT `watched_episodes` SET `episode_id` = ?,`series_id` = ?,`watched` = ?,`profile` = ?,`current_position` = ?,`timestamp` = ? WHERE `episode_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
                       final WatchedSeriesEpisode entity) {
        ((SupportSQLiteStatement) statement).bindLong(1, entity.getEpisodeId());
        ((SupportSQLiteStatement) statement).bindLong(2, entity.getSeriesId());
        final int _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(3, _tmp);
        ((SupportSQLiteStatement) statement).bindLong(4, entity.getProfile());
        ((SupportSQLiteStatement) statement).bindLong(5, entity.getCurrentPosition());
        ((SupportSQLiteStatement) statement).bindLong(6, entity.getTimestamp());
        ((SupportSQLiteStatement) statement).bindLong(7, entity.getEpisodeId());
      }
    };
  }

  @Override
  public void insert(final WatchedSeriesEpisode item) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back, so no partial change is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedSeriesEpisode.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WatchedSeriesEpisode item) {
    __db.beginTransaction();
    try {
      // When no row matches, the statement affects zero rows and no error is raised.
      __deletionAdapterOfWatchedSeriesEpisode.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WatchedSeriesEpisode item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfWatchedSeriesEpisode.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WatchedSeriesEpisode getOne(final int episodeId, final int profile) {
    final String sql = "SELECT * FROM watched_episodes WHERE episode_id = ? AND profile = ? LIMIT 1";
    // The 2 is the number of placeholders in the SQL; the statement comes from a shared pool and
    // must be released afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final WatchedSeriesEpisode _result;
      // When no row matches, the method returns null rather than throwing, so callers must check
      // for null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbWatchedSeriesEpisode(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released only after the cursor is closed, because the cursor reads through this statement
      // until then.
      _statement.release();
    }
  }

  @Override
  public WatchedSeriesEpisode getLastWatched(final int seriesId, final int profile) {
    // Sorting by timestamp descending and keeping one row yields the most recently stamped episode
    // of the series for that profile; rows with equal timestamps come back in no guaranteed order.
    final String sql = "SELECT * FROM watched_episodes WHERE series_id = ? AND profile = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final WatchedSeriesEpisode _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbWatchedSeriesEpisode(_cursor);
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
  public List<WatchedSeriesEpisode> getAll(final int profile) {
    final String sql = "SELECT * FROM watched_episodes WHERE profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized to the row count up front; with no matching rows the loop never runs and an empty
      // list is returned, never null.
      final List<WatchedSeriesEpisode> _result = new ArrayList<WatchedSeriesEpisode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchedSeriesEpisode _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbWatchedSeriesEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up each column by name and sets a field only when getColumnIndex finds it (it returns -1
   * otherwise), so a missing column leaves that field at its Java default of 0 or false.
   */
  private WatchedSeriesEpisode __entityCursorConverter_liveOnlypHypersonicDbWatchedSeriesEpisode(final Cursor cursor) {
    final WatchedSeriesEpisode entity = new WatchedSeriesEpisode();
    final int _cursorIndexOfEpisodeId = cursor.getColumnIndex("episode_id");
    if (_cursorIndexOfEpisodeId != -1) {
      final int _tmpEpisodeId;
      _tmpEpisodeId = cursor.getInt(_cursorIndexOfEpisodeId);
      entity.setEpisodeId(_tmpEpisodeId);
    }
    final int _cursorIndexOfSeriesId = cursor.getColumnIndex("series_id");
    if (_cursorIndexOfSeriesId != -1) {
      final int _tmpSeriesId;
      _tmpSeriesId = cursor.getInt(_cursorIndexOfSeriesId);
      entity.setSeriesId(_tmpSeriesId);
    }
    final int _cursorIndexOfWatched = cursor.getColumnIndex("watched");
    if (_cursorIndexOfWatched != -1) {
      final boolean _tmpWatched;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfWatched);
      // Reverses the 1/0 encoding from the adapters: for example a stored 1 becomes true and 0
      // becomes false.
      _tmpWatched = _tmp != 0;
      entity.setWatched(_tmpWatched);
    }
    final int _cursorIndexOfProfile = cursor.getColumnIndex("profile");
    if (_cursorIndexOfProfile != -1) {
      final int _tmpProfile;
      _tmpProfile = cursor.getInt(_cursorIndexOfProfile);
      entity.setProfile(_tmpProfile);
    }
    final int _cursorIndexOfCurrentPosition = cursor.getColumnIndex("current_position");
    if (_cursorIndexOfCurrentPosition != -1) {
      final long _tmpCurrentPosition;
      // Read as long, unlike the int ids, so large position and timestamp values keep their full
      // range.
      _tmpCurrentPosition = cursor.getLong(_cursorIndexOfCurrentPosition);
      entity.setCurrentPosition(_tmpCurrentPosition);
    }
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
      entity.setTimestamp(_tmpTimestamp);
    }
    return entity;
  }
}
