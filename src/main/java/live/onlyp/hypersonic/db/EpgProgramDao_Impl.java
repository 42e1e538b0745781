/*
 * Implements EpgProgramDao with Room over the epg_programs table. The constructor builds three
 * write helpers once: an insert-or-replace adapter, an update adapter keyed by id, and a shared
 * delete-all statement. Each write runs inside a transaction. Each read acquires a pooled
 * RoomSQLiteQuery, binds its arguments and maps cursor rows to EpgProgram through one private
 * converter. Start and stop are stored as long values produced by Converters, so the time argument
 * of the lookups must be in the same unit as those stored values.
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


public final class EpgProgramDao_Impl extends EpgProgramDao {
  /**
   * The one database that every transaction, adapter and query in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEpgProgram;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEpgProgram;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public EpgProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgProgram = new EntityInsertionAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a conflicting row instead of failing. nullif(?, 0) turns an
        // id of 0 into NULL rather than storing key 0.
        return "INSERT OR REPLACE INTO `epg_programs`(`id`,`channel_id`,`title`,`description`,`start`,`stop`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        ((SupportSQLiteStatement) stmt).bindLong(1, value.getId());
        // Bindings 1 to 6 follow the column order in createQuery. Each nullable String is bound as
        // NULL when absent, so bindString is only called with a value.
        if (value.getChannelId() == null) {
          ((SupportSQLiteStatement) stmt).bindNull(2);
        } else {
          ((SupportSQLiteStatement) stmt).bindString(2, value.getChannelId());
        }
        if (value.getTitle() == null) {
          ((SupportSQLiteStatement) stmt).bindNull(3);
        } else {
          ((SupportSQLiteStatement) stmt).bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          ((SupportSQLiteStatement) stmt).bindNull(4);
        } else {
          ((SupportSQLiteStatement) stmt).bindString(4, value.getDescription());
        }
        final Long _tmp;
        // The Date becomes a boxed Long so that the converter can report a missing time as null,
        // which is then bound as NULL.
        _tmp = Converters.dateToTimestamp(value.getStart());
        if (_tmp == null) {
          ((SupportSQLiteStatement) stmt).bindNull(5);
        } else {
          ((SupportSQLiteStatement) stmt).bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getStop());
        if (_tmp_1 == null) {
          ((SupportSQLiteStatement) stmt).bindNull(6);
        } else {
          ((SupportSQLiteStatement) stmt).bindLong(6, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfEpgProgram = new EntityDeletionOrUpdateAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // Matches by id. Bindings 1 and 7 carry the same id, so the key is rewritten to its own
        // value. If no row has that id, nothing changes; a constraint failure aborts the
        // statement.
        return "UPDATE OR ABORT `epg_programs` SET `id` = ?,`channel_id` = ?,`title` = ?,`description` = ?,`start` = ?,`stop` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        ((SupportSQLiteStatement) stmt).bindLong(1, value.getId());
        if (value.getChannelId() == null) {
          ((SupportSQLiteStatement) stmt).bindNull(2);
        } else {
          ((SupportSQLiteStatement) stmt).bindString(2, value.getChannelId());
        }
        if (value.getTitle() == null) {
          ((SupportSQLiteStatement) stmt).bindNull(3);
        } else {
          ((SupportSQLiteStatement) stmt).bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          ((SupportSQLiteStatement) stmt).bindNull(4);
        } else {
          ((SupportSQLiteStatement) stmt).bindString(4, value.getDescription());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getStart());
        if (_tmp == null) {
          ((SupportSQLiteStatement) stmt).bindNull(5);
        } else {
          ((SupportSQLiteStatement) stmt).bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getStop());
        if (_tmp_1 == null) {
          ((SupportSQLiteStatement) stmt).bindNull(6);
        } else {
          ((SupportSQLiteStatement) stmt).bindLong(6, _tmp_1);
        }
        ((SupportSQLiteStatement) stmt).bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional, so entries for every channel are removed at once.
        final String _query = "DELETE FROM epg_programs";
        return _query;
      }
    };
  }

  /**
   * Maps the cursor's current row to a new EpgProgram. Columns are looked up by name, and a column
   * missing from the result (index -1) is skipped, so its field keeps its default of 0 or null.
   */
  private EpgProgram __entityCursorConverter_liveOnlypHypersonicDbEpgProgram(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfChannelId = cursor.getColumnIndex("channel_id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfStart = cursor.getColumnIndex("start");
    final int _cursorIndexOfStop = cursor.getColumnIndex("stop");
    final EpgProgram _entity =  new EpgProgram();
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(cursor.getString(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfStart != -1) {
      // isNull is checked first because getLong returns a primitive and cannot carry NULL. The
      // null then goes to Converters.fromTimestamp.
      final Long _tmp = cursor.isNull(_cursorIndexOfStart) ? null : cursor.getLong(_cursorIndexOfStart);
      final Date _tmpStart;
      _tmpStart = Converters.fromTimestamp(_tmp);
      _entity.setStart(_tmpStart);
    }
    if (_cursorIndexOfStop != -1) {
      final Long _tmp_1 = cursor.isNull(_cursorIndexOfStop) ? null : cursor.getLong(_cursorIndexOfStop);
      final Date _tmpStop;
      _tmpStop = Converters.fromTimestamp(_tmp_1);
      _entity.setStop(_tmpStop);
    }
    return _entity;
  }

  @Override
  public void insert(final EpgProgram epgProgram) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back. Every write method here follows this pattern.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpgProgram.insert(epgProgram);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<EpgProgram> epgPrograms) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway leaves none of it
      // stored.
      __insertionAdapterOfEpgProgram.insert(epgPrograms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EpgProgram epgProgram) {
    __db.beginTransaction();
    try {
      // Updates the row whose id matches. If no row has that id, nothing is changed and no row is
      // added.
      __updateAdapterOfEpgProgram.handle(epgProgram);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<EpgProgram> epgPrograms) {
    __db.beginTransaction();
    try {
      super.updateAll(epgPrograms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EpgProgram> getAll() {
    // No filter and no ORDER BY, so rows come in whatever order SQLite returns them. The list is
    // presized to the cursor's row count.
    final String _sql = "SELECT * FROM epg_programs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<EpgProgram> _result = new ArrayList<EpgProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgProgram _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbEpgProgram(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even when mapping throws.
      // Every read method here does the same.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EpgProgram getCurrent(final String channelId, final long time) {
    // Finds the entry whose half-open range [start, stop) contains time. Example: with start 1000
    // and stop 2000, times 1000 and 1999 match but 2000 does not, so at a boundary the following
    // entry is the one found. With overlapping rows and no ORDER BY, LIMIT 1 takes whichever row
    // SQLite yields first. No match returns null.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start <= ? AND stop > ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null channelId binds NULL, and channel_id = NULL is never true in SQL, so the result is
    // null.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final EpgProgram _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbEpgProgram(_cursor);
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
  public EpgProgram getNext(final String channelId, final long time) {
    // Returns the entry with the earliest start strictly after time, skipping rows whose title is
    // NULL or empty. A row starting exactly at time is excluded here, because getCurrent's start
    // <= ? covers it.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start > ? AND title NOT NULL AND title != \"\" ORDER BY start LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final EpgProgram _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbEpgProgram(_cursor);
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
  public EpgProgram getNext2(final String channelId, final long time) {
    // Uses the same filter and order as getNext, but LIMIT 1,1 skips one row and returns the
    // second. Example: titled starts of 1100, 1200 and 1300 after time 1000 give 1200. Fewer than
    // two matches give null.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start > ? AND title NOT NULL AND title != \"\" ORDER BY start LIMIT 1,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final EpgProgram _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbEpgProgram(_cursor);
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
  public EpgProgram getNext3(final String channelId, final long time) {
    // LIMIT 2,1 returns the third candidate, so the example starts 1100, 1200 and 1300 give 1300.
    // Rows with an equal start have no defined order among themselves.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start > ? AND title NOT NULL AND title != \"\" ORDER BY start LIMIT 2,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final EpgProgram _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbEpgProgram(_cursor);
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
  public void nukeTable() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even if the delete throws.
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
