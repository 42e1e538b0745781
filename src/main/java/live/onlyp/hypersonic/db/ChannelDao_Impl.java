/*
 * Implements ChannelDao over Room for the channels table. Three entity adapters and one shared
 * statement are built in the constructor against the same RoomDatabase, and they turn Channel
 * objects into INSERT OR REPLACE, UPDATE OR ABORT and DELETE statements. The read methods run
 * SELECTs and map each row back through one cursor converter. Every write method is wrapped in
 * beginTransaction, setTransactionSuccessful and endTransaction, so an exception skips the success
 * mark and the work rolls back. Dates are stored as epoch milliseconds through Converters and the
 * favorite flag as 1 or 0, and the query column lists, bind positions and converter column names
 * must be kept in step.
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
import java.util.Date;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * updateAll is the only method that calls into the base class, and it does so inside this class's
 * own transaction.
 */
public final class ChannelDao_Impl extends ChannelDao {
  /**
   * Database that every adapter and query runs against; it also supplies the transaction calls
   * around each write.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertMultiple, so both use the same replace-on-conflict statement.
   */
  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  /**
   * Deletes by id only; the other fields of the Channel passed to delete play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  /**
   * Rewrites every column of the row whose id matches the Channel's id.
   */
  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  /**
   * Pooled DELETE with no WHERE clause, acquired and released around each nukeTable call.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public ChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing row, the old row is replaced rather than the insert
        // failing. nullif(?, 0) sends an id of 0 as NULL, so a Channel whose id is still 0 is not
        // stored under key 0 and its key is left for the table to assign.
        return "INSERT OR REPLACE INTO `channels`(`id`,`num`,`name`,`stream_id`,`logo_url`,`epg_id`,`category_id`,`current_program_title`,`current_program_description`,`current_program_start`,`current_program_stop`,`next_program_title`,`next_program_description`,`next_program_start`,`next_program_stop`,`next_program2_title`,`next_program2_description`,`next_program2_start`,`next_program2_stop`,`next_program3_title`,`next_program3_description`,`next_program3_start`,`next_program3_stop`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 24 follow the column list in createQuery from id to favorite, so
      // adding a column means editing this query, this bind, the update adapter and the cursor
      // converter together.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel entity) {
        final SupportSQLiteProgram statement = (SupportSQLiteProgram) stmt;
        // Fields bound straight with bindLong have no null branch, while each String or Date field
        // that is null is bound as SQL NULL instead.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNum());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getStreamId());
        if (entity.getLogoUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLogoUrl());
        }
        if (entity.getEpgId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEpgId());
        }
        statement.bindLong(7, entity.getCategoryId());
        if (entity.getCurrentProgramTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrentProgramTitle());
        }
        if (entity.getCurrentProgramDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCurrentProgramDescription());
        }
        // A null Date gives a null Long from Converters and is bound as NULL, not 0, so reading it
        // back yields null again.
        final Long _tmp = Converters.dateToTimestamp(entity.getCurrentProgramStart());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.getCurrentProgramStop());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        if (entity.getNextProgramTitle() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNextProgramTitle());
        }
        if (entity.getNextProgramDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNextProgramDescription());
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.getNextProgramStart());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.getNextProgramStop());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_3);
        }
        if (entity.getNextProgram2Title() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNextProgram2Title());
        }
        if (entity.getNextProgram2Description() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNextProgram2Description());
        }
        final Long _tmp_4 = Converters.dateToTimestamp(entity.getNextProgram2Start());
        if (_tmp_4 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_4);
        }
        final Long _tmp_5 = Converters.dateToTimestamp(entity.getNextProgram2Stop());
        if (_tmp_5 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_5);
        }
        if (entity.getNextProgram3Title() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getNextProgram3Title());
        }
        if (entity.getNextProgram3Description() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getNextProgram3Description());
        }
        final Long _tmp_6 = Converters.dateToTimestamp(entity.getNextProgram3Start());
        if (_tmp_6 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_6);
        }
        final Long _tmp_7 = Converters.dateToTimestamp(entity.getNextProgram3Stop());
        if (_tmp_7 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_7);
        }
        // SQLite has no boolean type, so favorite is stored as 1 for true and 0 for false; the
        // converter reads any nonzero value as true.
        final int _tmp_8 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(24, _tmp_8);
      }
    };
    this.__deletionAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a Channel whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `channels` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel entity) {
        final SupportSQLiteProgram statement = (SupportSQLiteProgram) stmt;
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, which also leaves
        // the transaction in update unmarked so it rolls back.
        return "UPDATE OR ABORT `channels` SET `id` = ?,`num` = ?,`name` = ?,`stream_id` = ?,`logo_url` = ?,`epg_id` = ?,`category_id` = ?,`current_program_title` = ?,`current_program_description` = ?,`current_program_start` = ?,`current_program_stop` = ?,`next_program_title` = ?,`next_program_description` = ?,`next_program_start` = ?,`next_program_stop` = ?,`next_program2_title` = ?,`next_program2_description` = ?,`next_program2_start` = ?,`next_program2_stop` = ?,`next_program3_title` = ?,`next_program3_description` = ?,`next_program3_start` = ?,`next_program3_stop` = ?,`favorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel entity) {
        final SupportSQLiteProgram statement = (SupportSQLiteProgram) stmt;
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNum());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getStreamId());
        if (entity.getLogoUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLogoUrl());
        }
        if (entity.getEpgId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEpgId());
        }
        statement.bindLong(7, entity.getCategoryId());
        if (entity.getCurrentProgramTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrentProgramTitle());
        }
        if (entity.getCurrentProgramDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCurrentProgramDescription());
        }
        final Long _tmp = Converters.dateToTimestamp(entity.getCurrentProgramStart());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.getCurrentProgramStop());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        if (entity.getNextProgramTitle() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNextProgramTitle());
        }
        if (entity.getNextProgramDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNextProgramDescription());
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.getNextProgramStart());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.getNextProgramStop());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_3);
        }
        if (entity.getNextProgram2Title() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNextProgram2Title());
        }
        if (entity.getNextProgram2Description() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNextProgram2Description());
        }
        final Long _tmp_4 = Converters.dateToTimestamp(entity.getNextProgram2Start());
        if (_tmp_4 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_4);
        }
        final Long _tmp_5 = Converters.dateToTimestamp(entity.getNextProgram2Stop());
        if (_tmp_5 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_5);
        }
        if (entity.getNextProgram3Title() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getNextProgram3Title());
        }
        if (entity.getNextProgram3Description() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getNextProgram3Description());
        }
        final Long _tmp_6 = Converters.dateToTimestamp(entity.getNextProgram3Start());
        if (_tmp_6 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_6);
        }
        final Long _tmp_7 = Converters.dateToTimestamp(entity.getNextProgram3Stop());
        if (_tmp_7 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_7);
        }
        final int _tmp_8 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(24, _tmp_8);
        // Position 1 sets id and position 25 feeds the WHERE clause, and both come from getId, so
        // update only overwrites the row already holding that id and cannot move it to a new one.
        statement.bindLong(25, entity.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of channels. favorite_channels is a separate table and is left as is,
        // so favorites keyed by stream_id survive and join again in getFavorites once channels
        // with those stream_ids are reinserted.
        final String _query = "DELETE FROM channels";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Channel channel) {
    // setTransactionSuccessful is reached only if the adapter call returns; an exception leaves
    // the transaction unmarked, and endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<Channel> channels) {
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any element fails, the rows already
      // written for earlier elements are rolled back too; an empty list writes nothing.
      __insertionAdapterOfChannel.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Channel channel) {
    __db.beginTransaction();
    try {
      // An id with no matching row updates nothing and throws nothing.
      __updateAdapterOfChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Channel channel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Channel> channels) {
    __db.beginTransaction();
    try {
      // Whatever the base class writes runs inside this transaction, so it commits or rolls back
      // as one unit.
      super.updateAll(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so the pooled statement is handed back even when the delete throws.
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
  public List<Channel> getAll() {
    final String _sql = "SELECT * FROM channels";
    // The second argument is the number of bound parameters, 0 here; the query object is pooled,
    // which is why it is released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized from the cursor's row count; an empty table yields an empty list,
      // never null.
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Channel _item;
        // SELECT * carries channels.favorite, unlike getFavorites and getFromCategory, which take
        // favorite from favorite_channels.
        _item = __entityCursorConverter_liveOnlypHypersonicDbChannel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Channel> getFavorites() {
    // INNER JOIN keeps only channels whose stream_id has a row in favorite_channels, and favorite
    // comes from that table rather than channels.favorite. A stream_id listed twice in
    // favorite_channels returns the channel twice.
    final String _sql = "SELECT channels.id as id, channels.num as num, channels.category_id as category_id, channels.name as name, channels.stream_id as stream_id, channels.logo_url as logo_url, channels.epg_id as epg_id, channels.current_program_title as current_program_title, channels.current_program_description as current_program_description, channels.current_program_start as current_program_start, channels.current_program_stop as current_program_stop, channels.next_program_title as next_program_title, channels.next_program_description as next_program_description, channels.next_program_start as next_program_start, channels.next_program_stop as next_program_stop, channels.next_program2_title as next_program2_title, channels.next_program2_description as next_program2_description, channels.next_program2_start as next_program2_start, channels.next_program2_stop as next_program2_stop, channels.next_program3_title as next_program3_title, channels.next_program3_description as next_program3_description, channels.next_program3_start as next_program3_start, channels.next_program3_stop as next_program3_stop, favorite_channels.favorite as favorite FROM channels INNER JOIN favorite_channels ON channels.stream_id = favorite_channels.stream_id;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Channel _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbChannel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Channel> getFromCategory(final int categoryId) {
    // LEFT JOIN keeps every channel in the category. A channel with no favorite_channels row gets
    // a NULL favorite, which the converter's getInt reads as 0 on Android's SQLite cursor, so it
    // maps to false.
    final String _sql = "SELECT channels.id as id, channels.num as num, channels.category_id as category_id, channels.name as name, channels.stream_id as stream_id, channels.logo_url as logo_url, channels.epg_id as epg_id, channels.current_program_title as current_program_title, channels.current_program_description as current_program_description, channels.current_program_start as current_program_start, channels.current_program_stop as current_program_stop, channels.next_program_title as next_program_title, channels.next_program_description as next_program_description, channels.next_program_start as next_program_start, channels.next_program_stop as next_program_stop, channels.next_program2_title as next_program2_title, channels.next_program2_description as next_program2_description, channels.next_program2_start as next_program2_start, channels.next_program2_stop as next_program2_stop, channels.next_program3_title as next_program3_title, channels.next_program3_description as next_program3_description, channels.next_program3_start as next_program3_start, channels.next_program3_stop as next_program3_stop, favorite_channels.favorite as favorite FROM channels LEFT JOIN favorite_channels ON channels.stream_id = favorite_channels.stream_id WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Channel _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbChannel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countTotal() {
    final String _sql = "SELECT COUNT(*) FROM channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even on an empty table, so a normal result takes the first branch,
      // and an empty table gives 0 through getInt.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFromCategory(final int categoryId) {
    // There is no join here, so this count can differ from the size of getFromCategory when
    // favorite_channels repeats a stream_id.
    final String _sql = "SELECT COUNT(*) FROM channels WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Channel getOne(final int streamId) {
    // LIMIT 1 has no ORDER BY, so if several channels share a stream_id, which one comes back is
    // not set by the query.
    final String _sql = "SELECT * FROM channels WHERE stream_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, streamId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Channel _result;
      // No match returns null, so callers must check for it; SELECT * means favorite here comes
      // from channels, not favorite_channels.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbChannel(_cursor);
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
  public List<Channel> search(final String key) {
    // The key is wrapped in % wildcards for a substring match, so key "news" matches the name
    // "Evening News" because SQLite's LIKE ignores ASCII case by default. A % or _ inside the key
    // acts as a wildcard, an empty key matches every non-null name, and a null key makes the whole
    // pattern NULL, so no rows match.
    final String _sql = "SELECT * FROM channels WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Channel _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbChannel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column positions are looked up by name on every call, so one converter serves both SELECT *
   * and the aliased join queries. getColumnIndex returns -1 for an absent column, and that field
   * then keeps the value new Channel() gave it.
   */
  private Channel __entityCursorConverter_liveOnlypHypersonicDbChannel(
      final Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfNum = cursor.getColumnIndex("num");
    final int _columnIndexOfName = cursor.getColumnIndex("name");
    final int _columnIndexOfStreamId = cursor.getColumnIndex("stream_id");
    final int _columnIndexOfLogoUrl = cursor.getColumnIndex("logo_url");
    final int _columnIndexOfEpgId = cursor.getColumnIndex("epg_id");
    final int _columnIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _columnIndexOfCurrentProgramTitle = cursor.getColumnIndex("current_program_title");
    final int _columnIndexOfCurrentProgramDescription = cursor.getColumnIndex("current_program_description");
    final int _columnIndexOfCurrentProgramStart = cursor.getColumnIndex("current_program_start");
    final int _columnIndexOfCurrentProgramStop = cursor.getColumnIndex("current_program_stop");
    final int _columnIndexOfNextProgramTitle = cursor.getColumnIndex("next_program_title");
    final int _columnIndexOfNextProgramDescription = cursor.getColumnIndex("next_program_description");
    final int _columnIndexOfNextProgramStart = cursor.getColumnIndex("next_program_start");
    final int _columnIndexOfNextProgramStop = cursor.getColumnIndex("next_program_stop");
    final int _columnIndexOfNextProgram2Title = cursor.getColumnIndex("next_program2_title");
    final int _columnIndexOfNextProgram2Description = cursor.getColumnIndex("next_program2_description");
    final int _columnIndexOfNextProgram2Start = cursor.getColumnIndex("next_program2_start");
    final int _columnIndexOfNextProgram2Stop = cursor.getColumnIndex("next_program2_stop");
    final int _columnIndexOfNextProgram3Title = cursor.getColumnIndex("next_program3_title");
    final int _columnIndexOfNextProgram3Description = cursor.getColumnIndex("next_program3_description");
    final int _columnIndexOfNextProgram3Start = cursor.getColumnIndex("next_program3_start");
    final int _columnIndexOfNextProgram3Stop = cursor.getColumnIndex("next_program3_stop");
    final int _columnIndexOfIsFavorite = cursor.getColumnIndex("favorite");
    final Channel _entity = new Channel();
    if (_columnIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_columnIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_columnIndexOfNum != -1) {
      final int _tmpNum;
      _tmpNum = cursor.getInt(_columnIndexOfNum);
      _entity.setNum(_tmpNum);
    }
    if (_columnIndexOfName != -1) {
      final String _tmpName;
      // getString returns null for a NULL column, so text fields come back as null rather than as
      // empty strings.
      _tmpName = cursor.getString(_columnIndexOfName);
      _entity.setName(_tmpName);
    }
    if (_columnIndexOfStreamId != -1) {
      final int _tmpStreamId;
      _tmpStreamId = cursor.getInt(_columnIndexOfStreamId);
      _entity.setStreamId(_tmpStreamId);
    }
    if (_columnIndexOfLogoUrl != -1) {
      final String _tmpLogoUrl;
      _tmpLogoUrl = cursor.getString(_columnIndexOfLogoUrl);
      _entity.setLogoUrl(_tmpLogoUrl);
    }
    if (_columnIndexOfEpgId != -1) {
      final String _tmpEpgId;
      _tmpEpgId = cursor.getString(_columnIndexOfEpgId);
      _entity.setEpgId(_tmpEpgId);
    }
    if (_columnIndexOfCategoryId != -1) {
      final int _tmpCategoryId;
      _tmpCategoryId = cursor.getInt(_columnIndexOfCategoryId);
      _entity.setCategoryId(_tmpCategoryId);
    }
    if (_columnIndexOfCurrentProgramTitle != -1) {
      final String _tmpCurrentProgramTitle;
      _tmpCurrentProgramTitle = cursor.getString(_columnIndexOfCurrentProgramTitle);
      _entity.setCurrentProgramTitle(_tmpCurrentProgramTitle);
    }
    if (_columnIndexOfCurrentProgramDescription != -1) {
      final String _tmpCurrentProgramDescription;
      _tmpCurrentProgramDescription = cursor.getString(_columnIndexOfCurrentProgramDescription);
      _entity.setCurrentProgramDescription(_tmpCurrentProgramDescription);
    }
    if (_columnIndexOfCurrentProgramStart != -1) {
      final Date _tmpCurrentProgramStart;
      final Long _tmp;
      // isNull is checked first because getLong on a NULL column reads 0, which fromTimestamp
      // would turn into a Date at millisecond 0 instead of null.
      if (cursor.isNull(_columnIndexOfCurrentProgramStart)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_columnIndexOfCurrentProgramStart);
      }
      // For example, a stored 5000 becomes new Date(5000), and a NULL becomes a null Date.
      _tmpCurrentProgramStart = Converters.fromTimestamp(_tmp);
      _entity.setCurrentProgramStart(_tmpCurrentProgramStart);
    }
    if (_columnIndexOfCurrentProgramStop != -1) {
      final Date _tmpCurrentProgramStop;
      final Long _tmp_1;
      if (cursor.isNull(_columnIndexOfCurrentProgramStop)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_columnIndexOfCurrentProgramStop);
      }
      _tmpCurrentProgramStop = Converters.fromTimestamp(_tmp_1);
      _entity.setCurrentProgramStop(_tmpCurrentProgramStop);
    }
    if (_columnIndexOfNextProgramTitle != -1) {
      final String _tmpNextProgramTitle;
      _tmpNextProgramTitle = cursor.getString(_columnIndexOfNextProgramTitle);
      _entity.setNextProgramTitle(_tmpNextProgramTitle);
    }
    if (_columnIndexOfNextProgramDescription != -1) {
      final String _tmpNextProgramDescription;
      _tmpNextProgramDescription = cursor.getString(_columnIndexOfNextProgramDescription);
      _entity.setNextProgramDescription(_tmpNextProgramDescription);
    }
    if (_columnIndexOfNextProgramStart != -1) {
      final Date _tmpNextProgramStart;
      final Long _tmp_2;
      if (cursor.isNull(_columnIndexOfNextProgramStart)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_columnIndexOfNextProgramStart);
      }
      _tmpNextProgramStart = Converters.fromTimestamp(_tmp_2);
      _entity.setNextProgramStart(_tmpNextProgramStart);
    }
    if (_columnIndexOfNextProgramStop != -1) {
      final Date _tmpNextProgramStop;
      final Long _tmp_3;
      if (cursor.isNull(_columnIndexOfNextProgramStop)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_columnIndexOfNextProgramStop);
      }
      _tmpNextProgramStop = Converters.fromTimestamp(_tmp_3);
      _entity.setNextProgramStop(_tmpNextProgramStop);
    }
    if (_columnIndexOfNextProgram2Title != -1) {
      final String _tmpNextProgram2Title;
      _tmpNextProgram2Title = cursor.getString(_columnIndexOfNextProgram2Title);
      _entity.setNextProgram2Title(_tmpNextProgram2Title);
    }
    if (_columnIndexOfNextProgram2Description != -1) {
      final String _tmpNextProgram2Description;
      _tmpNextProgram2Description = cursor.getString(_columnIndexOfNextProgram2Description);
      _entity.setNextProgram2Description(_tmpNextProgram2Description);
    }
    if (_columnIndexOfNextProgram2Start != -1) {
      final Date _tmpNextProgram2Start;
      final Long _tmp_4;
      if (cursor.isNull(_columnIndexOfNextProgram2Start)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_columnIndexOfNextProgram2Start);
      }
      _tmpNextProgram2Start = Converters.fromTimestamp(_tmp_4);
      _entity.setNextProgram2Start(_tmpNextProgram2Start);
    }
    if (_columnIndexOfNextProgram2Stop != -1) {
      final Date _tmpNextProgram2Stop;
      final Long _tmp_5;
      if (cursor.isNull(_columnIndexOfNextProgram2Stop)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_columnIndexOfNextProgram2Stop);
      }
      _tmpNextProgram2Stop = Converters.fromTimestamp(_tmp_5);
      _entity.setNextProgram2Stop(_tmpNextProgram2Stop);
    }
    if (_columnIndexOfNextProgram3Title != -1) {
      final String _tmpNextProgram3Title;
      _tmpNextProgram3Title = cursor.getString(_columnIndexOfNextProgram3Title);
      _entity.setNextProgram3Title(_tmpNextProgram3Title);
    }
    if (_columnIndexOfNextProgram3Description != -1) {
      final String _tmpNextProgram3Description;
      _tmpNextProgram3Description = cursor.getString(_columnIndexOfNextProgram3Description);
      _entity.setNextProgram3Description(_tmpNextProgram3Description);
    }
    if (_columnIndexOfNextProgram3Start != -1) {
      final Date _tmpNextProgram3Start;
      final Long _tmp_6;
      if (cursor.isNull(_columnIndexOfNextProgram3Start)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getLong(_columnIndexOfNextProgram3Start);
      }
      _tmpNextProgram3Start = Converters.fromTimestamp(_tmp_6);
      _entity.setNextProgram3Start(_tmpNextProgram3Start);
    }
    if (_columnIndexOfNextProgram3Stop != -1) {
      final Date _tmpNextProgram3Stop;
      final Long _tmp_7;
      if (cursor.isNull(_columnIndexOfNextProgram3Stop)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getLong(_columnIndexOfNextProgram3Stop);
      }
      _tmpNextProgram3Stop = Converters.fromTimestamp(_tmp_7);
      _entity.setNextProgram3Stop(_tmpNextProgram3Stop);
    }
    if (_columnIndexOfIsFavorite != -1) {
      final boolean _tmpIsFavorite;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_columnIndexOfIsFavorite);
      // Any nonzero value reads as true, so 1 gives true and 0 gives false.
      _tmpIsFavorite = _tmp_8 != 0;
      _entity.setFavorite(_tmpIsFavorite);
    }
    return _entity;
  }
}
