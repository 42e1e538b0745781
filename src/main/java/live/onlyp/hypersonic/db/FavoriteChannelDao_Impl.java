/*
 * Implements FavoriteChannelDao with Room over favorite_channels. The constructor builds an
 * insert-or-replace adapter, a delete adapter and an update adapter. Each write runs one adapter
 * inside a transaction that commits only if the adapter returns normally. Reads bind profile (and
 * stream id) to a pooled query and map rows with one private converter. Update and delete match on
 * stream_id alone, while both reads also filter on profile.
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


public final class FavoriteChannelDao_Impl extends FavoriteChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteChannel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteChannel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavoriteChannel;

  public FavoriteChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteChannel = new EntityInsertionAdapter<FavoriteChannel>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique constraint is replaced rather than failing, so saving
        // the same entry twice does not throw.
        return "INSERT OR REPLACE INTO `favorite_channels`(`stream_id`,`favorite`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteChannel value) {
        ((SupportSQLiteStatement) stmt).bindLong(1, value.getStreamId());
        final int _tmp;
        // The boolean is stored as 1 or 0, and the converter reads any non-zero value back as
        // true.
        _tmp = value.isFavorite() ? 1 : 0;
        ((SupportSQLiteStatement) stmt).bindLong(2, _tmp);
        ((SupportSQLiteStatement) stmt).bindLong(3, value.getProfile());
      }
    };
    this.__deletionAdapterOfFavoriteChannel = new EntityDeletionOrUpdateAdapter<FavoriteChannel>(__db) {
      @Override
      public String createQuery() {
        // Only stream_id is bound, so the profile and flag of the passed entity play no part in
        // choosing which rows are deleted.
        return "DELETE FROM `favorite_channels` WHERE `stream_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteChannel value) {
        ((SupportSQLiteStatement) stmt).bindLong(1, value.getStreamId());
      }
    };
    this.__updateAdapterOfFavoriteChannel = new EntityDeletionOrUpdateAdapter<FavoriteChannel>(__db) {
      @Override
      public String createQuery() {
        // Bindings 1 and 4 are the same stream_id. The WHERE clause ignores profile, and a
        // stream_id with no row changes nothing.
        return "UPDATE OR ABORT `favorite_channels` SET `stream_id` = ?,`favorite` = ?,`profile` = ? WHERE `stream_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteChannel value) {
        ((SupportSQLiteStatement) stmt).bindLong(1, value.getStreamId());
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        ((SupportSQLiteStatement) stmt).bindLong(2, _tmp);
        ((SupportSQLiteStatement) stmt).bindLong(3, value.getProfile());
        ((SupportSQLiteStatement) stmt).bindLong(4, value.getStreamId());
      }
    };
  }

  /**
   * Looks columns up by name. A column missing from the result (index -1) leaves its field at the
   * default of 0 or false.
   */
  private FavoriteChannel __entityCursorConverter_liveOnlypHypersonicDbFavoriteChannel(
      Cursor cursor) {
    final int _cursorIndexOfStreamId = cursor.getColumnIndex("stream_id");
    final int _cursorIndexOfFavorite = cursor.getColumnIndex("favorite");
    final int _cursorIndexOfProfile = cursor.getColumnIndex("profile");
    final FavoriteChannel _entity =  new FavoriteChannel();
    if (_cursorIndexOfStreamId != -1) {
      _entity.setStreamId(cursor.getInt(_cursorIndexOfStreamId));
    }
    if (_cursorIndexOfFavorite != -1) {
      final boolean _tmpFavorite;
      _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
      _entity.setFavorite(_tmpFavorite);
    }
    if (_cursorIndexOfProfile != -1) {
      _entity.setProfile(cursor.getInt(_cursorIndexOfProfile));
    }
    return _entity;
  }

  @Override
  public void insert(final FavoriteChannel channel) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back. The
    // delete and update methods below follow the same pattern.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteChannel bookmark) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteChannel.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoriteChannel favoriteChannel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFavoriteChannel.handle(favoriteChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteChannel> getAll(final int profile) {
    // Returns every row for the profile, whether the flag is true or false, in no set order. An
    // unknown profile gives an empty list.
    final String _sql = "SELECT * FROM favorite_channels WHERE profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<FavoriteChannel> _result = new ArrayList<FavoriteChannel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteChannel _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbFavoriteChannel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteChannel getOne(final int streamId, final int profile) {
    // Matches both stream and profile. LIMIT 1 takes the first match, and no match returns null.
    final String _sql = "SELECT * FROM favorite_channels WHERE stream_id = ? AND profile = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final FavoriteChannel _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbFavoriteChannel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
