/*
 * Implements series-category data access on a Room database over the series_categories table. The
 * constructor prepares four reusable statement holders (insert, delete by id, update by id, delete
 * all), and the write methods run them inside a transaction that commits only once
 * setTransactionSuccessful is reached. Read methods acquire a pooled RoomSQLiteQuery, turn each
 * cursor row into a SeriesCategory through one shared converter, and close the cursor and release
 * the query in finally. updateAll wraps the inherited clear-then-insert in an outer transaction so
 * that both steps commit or roll back together.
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
import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

@SuppressWarnings("unchecked")
public final class SeriesCategoryDao_Impl extends SeriesCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSeriesCategory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSeriesCategory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSeriesCategory;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public SeriesCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeriesCategory = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE swaps out any existing row that conflicts on a unique key. nullif(?,
        // 0) sends NULL instead of an id of 0, so an entity whose id was never set is not stored
        // with id 0.
        return "INSERT OR REPLACE INTO `series_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (SeriesCategory) value);
      }

      public void bind(SupportSQLiteStatement stmt, SeriesCategory value) {
        ((SupportSQLiteProgram) stmt).bindLong(1, value.getId());
        ((SupportSQLiteProgram) stmt).bindLong(2, value.getCategoryId());
        if (value.getName() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(3);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(3, value.getName());
        }
        final int _tmp;
        // locked is stored as 1 or 0, and the cursor converter maps any nonzero value back to
        // true.
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteProgram) stmt).bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfSeriesCategory = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `series_categories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (SeriesCategory) value);
      }

      public void bind(SupportSQLiteStatement stmt, SeriesCategory value) {
        ((SupportSQLiteProgram) stmt).bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSeriesCategory = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its change if it breaks a constraint. The
        // id is bound both as the new value and in the WHERE clause, so the updated row is the one
        // whose id equals the entity's id, and an entity with no matching row changes nothing.
        return "UPDATE OR ABORT `series_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (SeriesCategory) value);
      }

      public void bind(SupportSQLiteStatement stmt, SeriesCategory value) {
        ((SupportSQLiteProgram) stmt).bindLong(1, value.getId());
        ((SupportSQLiteProgram) stmt).bindLong(2, value.getCategoryId());
        if (value.getName() == null) {
          ((SupportSQLiteProgram) stmt).bindNull(3);
        } else {
          ((SupportSQLiteProgram) stmt).bindString(3, value.getName());
        }
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteProgram) stmt).bindLong(4, _tmp);
        ((SupportSQLiteProgram) stmt).bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM series_categories";
      }
    };
  }

  /**
   * Looks up each column by name and skips any that is absent (index -1). This lets the same
   * converter read both SELECT * rows and the aliased join in getAllWithLockStatus; skipped fields
   * keep the values a new SeriesCategory starts with.
   */
  private SeriesCategory __entityCursorConverter_liveOnlypHypersonicDbSeriesCategory(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfLocked = cursor.getColumnIndex("locked");
    final SeriesCategory _item = new SeriesCategory();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfCategoryId != -1) {
      final int _tmpCategoryId;
      _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
      _item.setCategoryId(_tmpCategoryId);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      _item.setName(_tmpName);
    }
    if (_cursorIndexOfLocked != -1) {
      final boolean _tmpLocked;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfLocked);
      _tmpLocked = _tmp != 0;
      _item.setLocked(_tmpLocked);
    }
    return _item;
  }

  @Override
  public void delete(final SeriesCategory seriesCategory) {
    __db.beginTransaction();
    try {
      // The delete statement matches on id alone, so only the id of the passed object matters, and
      // an id with no row is not an error.
      __deletionAdapterOfSeriesCategory.handle(seriesCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SeriesCategory> getAll() {
    final String _sql = "SELECT * FROM series_categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Presizes the list to the row count; an empty table yields an empty list, not null.
      final List<SeriesCategory> _result = new ArrayList<SeriesCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesCategory _item = __entityCursorConverter_liveOnlypHypersonicDbSeriesCategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SeriesCategory> getAllWithLockStatus() {
    // The LEFT JOIN keeps categories that have no row in locked_series_categories. locked comes
    // from the joined table rather than from the locked column of series_categories. If several
    // lock rows share a category_id, the category appears once per row.
    final String _sql = "SELECT series_categories.id as id, series_categories.category_id as category_id, series_categories.name as name, locked_series_categories.locked as locked FROM series_categories LEFT JOIN locked_series_categories ON series_categories.category_id = locked_series_categories.category_id;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SeriesCategory> _result = new ArrayList<SeriesCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeriesCategory _item = __entityCursorConverter_liveOnlypHypersonicDbSeriesCategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SeriesCategory getOne(final int catId) {
    // Matches on category_id, not on the id column used by delete and update, and returns the
    // first matching row or null when none matches.
    final String _sql = "SELECT * FROM series_categories  WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final SeriesCategory _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbSeriesCategory(_cursor);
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
  public void insert(final SeriesCategory category) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeriesCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<SeriesCategory> categories) {
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure partway leaves none of it
      // inserted.
      __insertionAdapterOfSeriesCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so it is returned for reuse even when the delete throws.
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
  public void update(final SeriesCategory category) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSeriesCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<SeriesCategory> categories) {
    // The transactions begun by nukeTable and insertMultiple nest inside this one. If the insert
    // throws, the earlier delete is rolled back too and the old categories remain.
    __db.beginTransaction();
    try {
      super.updateAll(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
