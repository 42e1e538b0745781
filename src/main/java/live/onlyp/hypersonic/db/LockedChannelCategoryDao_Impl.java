/*
 * Keeps a per-category lock flag for channel categories in the locked_channel_categories table,
 * using Room statement adapters for writes and cursor queries for reads. The constructor builds
 * one adapter each for insert, delete and update, and all of them bind values onto the same
 * RoomDatabase. Each write method runs its adapter inside a transaction. Both read methods turn
 * cursor rows into entities through one private converter. The boolean locked is stored as integer
 * 1 or 0 and read back as true for any nonzero value.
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


@SuppressWarnings({"unchecked", "deprecation"})
public final class LockedChannelCategoryDao_Impl extends LockedChannelCategoryDao {
  private final RoomDatabase __db;

  // Built on INSERT OR REPLACE, so inserting a category_id that already has a row overwrites that
  // row instead of failing.
  private final EntityInsertionAdapter<LockedChannelCategory> __insertionAdapterOfLockedChannelCategory;

  private final EntityDeletionOrUpdateAdapter<LockedChannelCategory> __deletionAdapterOfLockedChannelCategory;

  // The update matches rows on the same category_id it writes back, so in practice only the locked
  // column changes for a given row.
  private final EntityDeletionOrUpdateAdapter<LockedChannelCategory> __updateAdapterOfLockedChannelCategory;

  public LockedChannelCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockedChannelCategory = new EntityInsertionAdapter<LockedChannelCategory>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `locked_channel_categories`(`category_id`,`locked`) VALUES (?,?)";
      }

      public void bind(SupportSQLiteStatement statement, LockedChannelCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
        final int _tmp;
        // SQLite has no boolean column type, so true is bound as 1 and false as 0.
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(2, (long)_tmp);
      }
    };
    this.__deletionAdapterOfLockedChannelCategory = new EntityDeletionOrUpdateAdapter<LockedChannelCategory>(__db) {
      public String createQuery() {
        return "DELETE FROM `locked_channel_categories` WHERE `category_id` = ?";
      }

      public void bind(SupportSQLiteStatement statement, LockedChannelCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
      }
    };
    this.__updateAdapterOfLockedChannelCategory = new EntityDeletionOrUpdateAdapter<LockedChannelCategory>(__db) {
      public String createQuery() {
        return "UPDATE OR ABORT `locked_channel_categories` SET `category_id` = ?,`locked` = ? WHERE `category_id` = ?";
      }

      public void bind(SupportSQLiteStatement statement, LockedChannelCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(2, (long)_tmp);
        ((SupportSQLiteStatement) statement).bindLong(3, (long)value.getCategoryId());
      }
    };
  }

  // Columns are looked up by name rather than position, so the converter works with SELECT *
  // whatever the column order. A column the cursor lacks (index -1) leaves that field at its
  // default of 0 or false.
  private LockedChannelCategory __entityCursorConverter_liveOnlypHypersonicDbLockedChannelCategory(final Cursor cursor) {
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfLocked = cursor.getColumnIndex("locked");
    final LockedChannelCategory _entity = new LockedChannelCategory();
    final int _tmpCategoryId;
    if (_cursorIndexOfCategoryId != -1) {
      _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
      _entity.setCategoryId(_tmpCategoryId);
    }
    final boolean _tmpLocked;
    if (_cursorIndexOfLocked != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfLocked);
      // Any nonzero value counts as locked, so 1 or 5 gives true and 0 gives false.
      _tmpLocked = _tmp != 0;
      _entity.setLocked(_tmpLocked);
    }
    return _entity;
  }

  @Override
  public void insert(final LockedChannelCategory lockedChannelCategory) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockedChannelCategory.insert(lockedChannelCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LockedChannelCategory lockedChannelCategory) {
    __db.beginTransaction();
    try {
      // A category_id with no matching row deletes nothing and raises no error.
      __deletionAdapterOfLockedChannelCategory.handle(lockedChannelCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LockedChannelCategory lockedChannelCategory) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLockedChannelCategory.handle(lockedChannelCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LockedChannelCategory getOne(final int id) {
    final String _sql = "SELECT * FROM locked_channel_categories WHERE category_id = ? LIMIT 1";
    // The query object is acquired with one argument slot, and it must be released in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final LockedChannelCategory _result;
      // An empty cursor makes moveToFirst return false, so an unknown id returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbLockedChannelCategory(_cursor);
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
  public List<LockedChannelCategory> getAll() {
    final String _sql = "SELECT * FROM locked_channel_categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list up front, and an empty table yields an empty list, not null.
      final List<LockedChannelCategory> _result = new ArrayList<LockedChannelCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockedChannelCategory _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbLockedChannelCategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
