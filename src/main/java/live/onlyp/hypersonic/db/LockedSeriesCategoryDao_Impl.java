/*
 * Reads and writes series-category lock flags in locked_series_categories. The constructor
 * prepares insert-or-replace, delete and update adapters that bind an entity's categoryId and its
 * locked flag (as 1 or 0). Each public write wraps one adapter call in a transaction on the shared
 * RoomDatabase. getOne and getAll run SELECT * through an acquired RoomSQLiteQuery and build
 * entities with a single converter that reads columns by name.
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
public final class LockedSeriesCategoryDao_Impl extends LockedSeriesCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockedSeriesCategory> __insertionAdapterOfLockedSeriesCategory;

  private final EntityDeletionOrUpdateAdapter<LockedSeriesCategory> __deletionAdapterOfLockedSeriesCategory;

  private final EntityDeletionOrUpdateAdapter<LockedSeriesCategory> __updateAdapterOfLockedSeriesCategory;

  public LockedSeriesCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of INSERT OR REPLACE, a repeated category_id replaces the stored row, so insert can
    // set a new lock state for an existing category.
    this.__insertionAdapterOfLockedSeriesCategory = new EntityInsertionAdapter<LockedSeriesCategory>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `locked_series_categories`(`category_id`,`locked`) VALUES (?,?)";
      }

      public void bind(SupportSQLiteStatement statement, LockedSeriesCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
        final int _tmp;
        // Example: an entity with locked true is bound as 1 in the second column.
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(2, (long)_tmp);
      }
    };
    this.__deletionAdapterOfLockedSeriesCategory = new EntityDeletionOrUpdateAdapter<LockedSeriesCategory>(__db) {
      public String createQuery() {
        return "DELETE FROM `locked_series_categories` WHERE `category_id` = ?";
      }

      public void bind(SupportSQLiteStatement statement, LockedSeriesCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
      }
    };
    // UPDATE OR ABORT finds its row through the third bound value, the entity's own categoryId, so
    // an id with no row changes nothing.
    this.__updateAdapterOfLockedSeriesCategory = new EntityDeletionOrUpdateAdapter<LockedSeriesCategory>(__db) {
      public String createQuery() {
        return "UPDATE OR ABORT `locked_series_categories` SET `category_id` = ?,`locked` = ? WHERE `category_id` = ?";
      }

      public void bind(SupportSQLiteStatement statement, LockedSeriesCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(2, (long)_tmp);
        ((SupportSQLiteStatement) statement).bindLong(3, (long)value.getCategoryId());
      }
    };
  }

  // The converter reads columns by name and sets only the fields it finds, so a cursor without the
  // locked column yields an entity with locked false.
  private LockedSeriesCategory __entityCursorConverter_liveOnlypHypersonicDbLockedSeriesCategory(
      final Cursor cursor) {
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfLocked = cursor.getColumnIndex("locked");
    final LockedSeriesCategory _entity = new LockedSeriesCategory();
    final int _tmpCategoryId;
    if (_cursorIndexOfCategoryId != -1) {
      _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
      _entity.setCategoryId(_tmpCategoryId);
    }
    final boolean _tmpLocked;
    if (_cursorIndexOfLocked != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfLocked);
      // Any nonzero integer maps to true; 0 maps to false.
      _tmpLocked = _tmp != 0;
      _entity.setLocked(_tmpLocked);
    }
    return _entity;
  }

  @Override
  public void insert(final LockedSeriesCategory lockedSeriesCategory) {
    // Writes are wrapped in a transaction; if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockedSeriesCategory.insert(lockedSeriesCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LockedSeriesCategory lockedSeriesCategory) {
    __db.beginTransaction();
    try {
      // Only the entity's categoryId is bound, so any entity carrying the right id removes the
      // row.
      __deletionAdapterOfLockedSeriesCategory.handle(lockedSeriesCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LockedSeriesCategory lockedSeriesCategory) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLockedSeriesCategory.handle(lockedSeriesCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LockedSeriesCategory getOne(final int id) {
    final String _sql = "SELECT * FROM locked_series_categories WHERE category_id = ? LIMIT 1";
    // Acquired with one argument slot for the single placeholder and released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final LockedSeriesCategory _result;
      // No matching row makes moveToFirst false, and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbLockedSeriesCategory(_cursor);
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
  public List<LockedSeriesCategory> getAll() {
    final String _sql = "SELECT * FROM locked_series_categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from getCount; moveToNext starts before the first row, so every row is visited once,
      // and an empty table gives an empty list.
      final List<LockedSeriesCategory> _result = new ArrayList<LockedSeriesCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockedSeriesCategory _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbLockedSeriesCategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
