/*
 * Maps WatchedSeriesSeason objects to rows of the watched_seasons table and back, using Room's
 * adapter and query classes. The constructor prepares an insert, a delete and an update adapter;
 * each write method runs its adapter in a transaction on the shared RoomDatabase. The two read
 * methods bind arguments to a pooled RoomSQLiteQuery, convert each Cursor row with the private
 * converter, and close the cursor and release the statement in finally blocks even when conversion
 * throws.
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


public final class WatchedSeriesSeasonDao_Impl extends WatchedSeriesSeasonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WatchedSeriesSeason> __insertionAdapterOfWatchedSeriesSeason;

  private final EntityDeletionOrUpdateAdapter<WatchedSeriesSeason> __deletionAdapterOfWatchedSeriesSeason;

  private final EntityDeletionOrUpdateAdapter<WatchedSeriesSeason> __updateAdapterOfWatchedSeriesSeason;

  public WatchedSeriesSeasonDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchedSeriesSeason = new EntityInsertionAdapter<WatchedSeriesSeason>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is deleted and replaced by
        // this one, so saving the same season again overwrites its watched flag instead of
        // failing.
        return "INSERT OR REPLACE INTO `watched_seasons`(`series_id`,`season_number`,`watched`,`profile`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
                       final WatchedSeriesSeason entity) {
        ((SupportSQLiteStatement) statement).bindLong(1, entity.getSeriesId());
        ((SupportSQLiteStatement) statement).bindLong(2, entity.getSeasonNumber());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the converter reads any
        // nonzero value as true.
        final int _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(3, _tmp);
        ((SupportSQLiteStatement) statement).bindLong(4, entity.getProfile());
      }
    };
    this.__deletionAdapterOfWatchedSeriesSeason = new EntityDeletionOrUpdateAdapter<WatchedSeriesSeason>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause keys on series_id only, so one call removes every row holding that
        // series id, whatever its season number or profile.
        return "DELETE FROM `watched_seasons` WHERE `series_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
                       final WatchedSeriesSeason entity) {
        ((SupportSQLiteStatement) statement).bindLong(1, entity.getSeriesId());
      }
    };
    this.__updateAdapterOfWatchedSeriesSeason = new EntityDeletionOrUpdateAdapter<WatchedSeriesSeason>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder binds the WHERE clause to the entity's own series_id, so every row
        // with that series id gets the entity's season_number, watched and profile values. OR
        // ABORT makes a constraint violation undo the statement and throw.
        return "UPDATE OR ABORT `watched_seasons` SET `series_id` = ?,`season_number` = ?,`watched` = ?,`profile` = ? WHERE `series_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
                       final WatchedSeriesSeason entity) {
        ((SupportSQLiteStatement) statement).bindLong(1, entity.getSeriesId());
        ((SupportSQLiteStatement) statement).bindLong(2, entity.getSeasonNumber());
        final int _tmp = entity.isWatched() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(3, _tmp);
        ((SupportSQLiteStatement) statement).bindLong(4, entity.getProfile());
        ((SupportSQLiteStatement) statement).bindLong(5, entity.getSeriesId());
      }
    };
  }

  @Override
  public void insert(final WatchedSeriesSeason item) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // no partial write is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedSeriesSeason.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WatchedSeriesSeason item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchedSeriesSeason.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WatchedSeriesSeason item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfWatchedSeriesSeason.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WatchedSeriesSeason getOne(final int seriesId, final int season, final int profile) {
    final String sql = "SELECT * FROM watched_seasons WHERE series_id = ? AND season_number = ? AND profile = ? LIMIT 1";
    // The 3 matches the three placeholders, which are bound in order as series id, season number,
    // then profile.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, season);
    _argIndex = 3;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final WatchedSeriesSeason _result;
      // With no matching row, the result is null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbWatchedSeriesSeason(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, since the cursor depends on the statement until then.
      _statement.release();
    }
  }

  @Override
  public List<WatchedSeriesSeason> getAll(final int profile) {
    final String sql = "SELECT * FROM watched_seasons WHERE profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Preallocated to the row count; with no matching rows an empty list is returned, never
      // null.
      final List<WatchedSeriesSeason> _result = new ArrayList<WatchedSeriesSeason>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchedSeriesSeason _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbWatchedSeriesSeason(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets a field only when getColumnIndex finds its column (it returns -1 otherwise), so an absent
   * column leaves the field at 0 or false.
   */
  private WatchedSeriesSeason __entityCursorConverter_liveOnlypHypersonicDbWatchedSeriesSeason(final Cursor cursor) {
    final WatchedSeriesSeason entity = new WatchedSeriesSeason();
    final int _cursorIndexOfSeriesId = cursor.getColumnIndex("series_id");
    if (_cursorIndexOfSeriesId != -1) {
      final int _tmpSeriesId;
      _tmpSeriesId = cursor.getInt(_cursorIndexOfSeriesId);
      entity.setSeriesId(_tmpSeriesId);
    }
    final int _cursorIndexOfSeasonNumber = cursor.getColumnIndex("season_number");
    if (_cursorIndexOfSeasonNumber != -1) {
      final int _tmpSeasonNumber;
      _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
      entity.setSeasonNumber(_tmpSeasonNumber);
    }
    final int _cursorIndexOfWatched = cursor.getColumnIndex("watched");
    if (_cursorIndexOfWatched != -1) {
      final boolean _tmpWatched;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfWatched);
      // Reverses the adapters' encoding: a stored 1 gives true, a 0 gives false.
      _tmpWatched = _tmp != 0;
      entity.setWatched(_tmpWatched);
    }
    final int _cursorIndexOfProfile = cursor.getColumnIndex("profile");
    if (_cursorIndexOfProfile != -1) {
      final int _tmpProfile;
      _tmpProfile = cursor.getInt(_cursorIndexOfProfile);
      entity.setProfile(_tmpProfile);
    }
    return entity;
  }
}
