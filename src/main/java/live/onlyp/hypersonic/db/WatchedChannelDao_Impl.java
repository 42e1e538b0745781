/*
 * Implements WatchedChannelDao over the watched_channels table, with one insert-or-replace adapter
 * for writes and three queries that read rows. Every read filters by profile, so no profile's
 * history appears in another profile's results. Rows become WatchedChannel objects through a
 * private converter that reads columns by name. Each query's pooled statement and cursor are
 * released in finally, even when reading fails.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchedChannelDao_Impl extends WatchedChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WatchedChannel> __insertionAdapterOfWatchedChannel;

  public WatchedChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchedChannel = new EntityInsertionAdapter<WatchedChannel>(__db) {
      @Override
      public String createQuery() {
        // All three columns are bound as given, with no nullif on any of them. OR REPLACE
        // overwrites a row that clashes on a unique or primary key instead of failing.
        return "INSERT OR REPLACE INTO `" + "watched_channels" + "`(`stream_id`,`timestamp`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final WatchedChannel entity) {
        final SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
        // Positions match the column list: 1 stream_id, 2 timestamp, 3 profile.
        program.bindLong(1, entity.getStreamId());
        program.bindLong(2, entity.getTimestamp());
        program.bindLong(3, entity.getProfile());
      }
    };
  }

  @Override
  public void insert(final WatchedChannel watchedChannel) {
    // If the insert throws, the transaction ends without being marked successful and is rolled
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedChannel.insert(watchedChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WatchedChannel getOne(final int streamId, final int profile) {
    // Matches on both stream and profile; returns null when that profile has no row for the
    // stream.
    final String _sql = "SELECT * FROM watched_channels WHERE stream_id = ? AND profile = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final WatchedChannel _entity;
      if (_cursor.moveToFirst()) {
        _entity = __entityCursorConverter_liveOnlypHypersonicDbWatchedChannel(_cursor);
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
  public List<WatchedChannel> getAll(final int profile) {
    // There is no ORDER BY, so the query does not fix the list order; a profile with no rows gives
    // an empty list.
    final String _sql = "SELECT * FROM watched_channels WHERE profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<WatchedChannel> _result = new ArrayList<WatchedChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchedChannel _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbWatchedChannel(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WatchedChannel> getLasts(final int profile) {
    // At most ten rows, newest timestamp first. Example: with 15 rows for profile 2, getLasts(2)
    // returns the 10 latest.
    final String _sql = "SELECT * FROM watched_channels WHERE profile = ? ORDER BY timestamp DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Capacity comes from getCount, which the LIMIT keeps at 10 or below.
      final List<WatchedChannel> _result = new ArrayList<WatchedChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchedChannel _entity;
        _entity = __entityCursorConverter_liveOnlypHypersonicDbWatchedChannel(_cursor);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills a WatchedChannel from the current row; a column missing from the result (index -1)
  // leaves its primitive field at 0.
  private WatchedChannel __entityCursorConverter_liveOnlypHypersonicDbWatchedChannel(
      final Cursor cursor) {
    final int cursorIndexOfStreamId = cursor.getColumnIndex("stream_id");
    final int cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final int cursorIndexOfProfile = cursor.getColumnIndex("profile");
    final WatchedChannel entity = new WatchedChannel();
    if (cursorIndexOfStreamId != -1) {
      final int streamId;
      streamId = cursor.getInt(cursorIndexOfStreamId);
      entity.setStreamId(streamId);
    }
    if (cursorIndexOfTimestamp != -1) {
      final long timestamp;
      // Read as long so timestamps beyond int range are kept whole.
      timestamp = cursor.getLong(cursorIndexOfTimestamp);
      entity.setTimestamp(timestamp);
    }
    if (cursorIndexOfProfile != -1) {
      final int profile;
      profile = cursor.getInt(cursorIndexOfProfile);
      entity.setProfile(profile);
    }
    return entity;
  }
}
