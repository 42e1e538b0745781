/*
 * Stores lock flags for movie categories in locked_movie_categories through Room. Three adapters
 * are built in the constructor (upsert, delete by category_id, update by category_id), and each
 * write method runs one of them inside its own transaction. Reads go through acquired
 * RoomSQLiteQuery objects and a shared cursor-to-entity converter, and every query releases its
 * statement after closing the cursor. The locked flag travels as integer 1 or 0 and is read back
 * as true for any nonzero value.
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
public final class LockedMovieCategoryDao_Impl extends LockedMovieCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockedMovieCategory> __insertionAdapterOfLockedMovieCategory;

  private final EntityDeletionOrUpdateAdapter<LockedMovieCategory> __deletionAdapterOfLockedMovieCategory;

  private final EntityDeletionOrUpdateAdapter<LockedMovieCategory> __updateAdapterOfLockedMovieCategory;

  public LockedMovieCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE turns insert into an upsert: a second insert with the same category_id replaces
    // the earlier row.
    this.__insertionAdapterOfLockedMovieCategory = new EntityInsertionAdapter<LockedMovieCategory>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `locked_movie_categories`(`category_id`,`locked`) VALUES (?,?)";
      }

      public void bind(SupportSQLiteStatement statement, LockedMovieCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
        final int _tmp;
        // For example, locked true binds 1 and locked false binds 0.
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(2, (long)_tmp);
      }
    };
    this.__deletionAdapterOfLockedMovieCategory = new EntityDeletionOrUpdateAdapter<LockedMovieCategory>(__db) {
      public String createQuery() {
        return "DELETE FROM `locked_movie_categories` WHERE `category_id` = ?";
      }

      public void bind(SupportSQLiteStatement statement, LockedMovieCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
      }
    };
    // Binding categoryId both to the SET clause and to the WHERE clause keeps the key unchanged,
    // so only locked can change.
    this.__updateAdapterOfLockedMovieCategory = new EntityDeletionOrUpdateAdapter<LockedMovieCategory>(__db) {
      public String createQuery() {
        return "UPDATE OR ABORT `locked_movie_categories` SET `category_id` = ?,`locked` = ? WHERE `category_id` = ?";
      }

      public void bind(SupportSQLiteStatement statement, LockedMovieCategory value) {
        ((SupportSQLiteStatement) statement).bindLong(1, (long)value.getCategoryId());
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        ((SupportSQLiteStatement) statement).bindLong(2, (long)_tmp);
        ((SupportSQLiteStatement) statement).bindLong(3, (long)value.getCategoryId());
      }
    };
  }

  // Missing columns (index -1) are skipped, so their fields keep their defaults of 0 and false
  // instead of causing an error.
  private LockedMovieCategory __entityCursorConverter_liveOnlypHypersonicDbLockedMovieCategory(
      final Cursor cursor) {
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfLocked = cursor.getColumnIndex("locked");
    final LockedMovieCategory _entity = new LockedMovieCategory();
    final int _tmpCategoryId;
    if (_cursorIndexOfCategoryId != -1) {
      _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
      _entity.setCategoryId(_tmpCategoryId);
    }
    final boolean _tmpLocked;
    if (_cursorIndexOfLocked != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfLocked);
      // Reverses the 1/0 encoding; any nonzero stored value reads as true.
      _tmpLocked = _tmp != 0;
      _entity.setLocked(_tmpLocked);
    }
    return _entity;
  }

  @Override
  public void insert(final LockedMovieCategory lockedMovieCategory) {
    // The begin/successful/end sequence commits only when the adapter call returns normally; an
    // exception leaves the transaction unmarked, and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockedMovieCategory.insert(lockedMovieCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LockedMovieCategory lockedMovieCategory) {
    __db.beginTransaction();
    try {
      // Deletes by category_id alone, so the locked value on the passed entity has no effect on
      // which row is removed.
      __deletionAdapterOfLockedMovieCategory.handle(lockedMovieCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LockedMovieCategory lockedMovieCategory) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLockedMovieCategory.handle(lockedMovieCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LockedMovieCategory getOne(final int id) {
    final String _sql = "SELECT * FROM locked_movie_categories WHERE category_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding into the single placeholder.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final LockedMovieCategory _result;
      // LIMIT 1 and moveToFirst give at most one entity; a missing id returns null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbLockedMovieCategory(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the statement in finally happens even when conversion
      // throws.
      _statement.release();
    }
  }

  @Override
  public List<LockedMovieCategory> getAll() {
    final String _sql = "SELECT * FROM locked_movie_categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Presized to the row count; an empty table returns an empty list.
      final List<LockedMovieCategory> _result = new ArrayList<LockedMovieCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockedMovieCategory _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbLockedMovieCategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
