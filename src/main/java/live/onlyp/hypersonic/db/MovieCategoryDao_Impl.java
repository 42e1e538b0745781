/*
 * Maps MovieCategory objects to and from rows of the movie_categories table through Room. The
 * constructor builds one reusable adapter for each write kind: insert-or-replace, delete by id and
 * update by id. It also builds a shared DELETE-all statement, and each write method runs its
 * adapter or statement inside a database transaction. Reads run a query, walk the cursor and turn
 * each row into a MovieCategory through one shared converter, so every read path fills objects the
 * same way. updateAll runs the base class's nukeTable-then-insertMultiple sequence under one outer
 * transaction, so a failed re-insert also rolls back the delete.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieCategoryDao_Impl extends MovieCategoryDao {
  // Database that every adapter, statement and query below runs against; the write methods also
  // open and close their transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MovieCategory> __insertionAdapterOfMovieCategory;

  private final EntityDeletionOrUpdateAdapter<MovieCategory> __deletionAdapterOfMovieCategory;

  private final EntityDeletionOrUpdateAdapter<MovieCategory> __updateAdapterOfMovieCategory;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public MovieCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovieCategory = new EntityInsertionAdapter<MovieCategory>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL rather than 0, so a new category with id 7 is written as
        // 7 but one with id 0 is written with a NULL id. OR REPLACE lets a row that conflicts on a
        // key overwrite the existing one instead of failing.
        return "INSERT OR REPLACE INTO `movie_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
      }

      // Binds the four values in the same order as the column list in the query, which matters
      // because SQLite placeholders are 1-based and positional.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieCategory entity) {
        final SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
        program.bindLong(1, entity.getId());
        program.bindLong(2, entity.getCategoryId());
        if (entity.getName() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, entity.getName());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for locked and 0 for unlocked, which is the form
        // the cursor converter reads back.
        _tmp = entity.isLocked() ? 1 : 0;
        program.bindLong(4, _tmp);
      }
    };
    // Deletion matches on id alone, so other fields of the passed object do not affect which row
    // goes.
    this.__deletionAdapterOfMovieCategory = new EntityDeletionOrUpdateAdapter<MovieCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `movie_categories` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieCategory entity) {
        ((SupportSQLiteProgram) statement).bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMovieCategory = new EntityDeletionOrUpdateAdapter<MovieCategory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement instead of replacing another
        // row, unlike the insert adapter.
        return "UPDATE OR ABORT `movie_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieCategory entity) {
        final SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
        program.bindLong(1, entity.getId());
        program.bindLong(2, entity.getCategoryId());
        if (entity.getName() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, entity.getName());
        }
        final int _tmp;
        _tmp = entity.isLocked() ? 1 : 0;
        program.bindLong(4, _tmp);
        // The id is bound twice, once for SET and once for WHERE, so the row keeps its id and only
        // the other columns change.
        program.bindLong(5, entity.getId());
      }
    };
    // Room's shared statement is compiled once and reused across calls, which is why nukeTable
    // must acquire it and hand it back.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movie_categories";
        return _query;
      }
    };
  }

  // Looks each column up by name rather than fixed position, so it works for both SELECT * and the
  // aliased join query in getAllWithLockStatus.
  private MovieCategory __entityCursorConverter_liveOnlypHypersonicDbMovieCategory(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfLocked = cursor.getColumnIndex("locked");
    int _tmpId;
    final int _tmpCategoryId;
    String _tmpName;
    final boolean _tmpLocked;
    final MovieCategory _entity = new MovieCategory();
    // getColumnIndex returns -1 when the result has no such column; that field is then left at
    // whatever a new MovieCategory holds.
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfCategoryId != -1) {
      _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
      _entity.setCategoryId(_tmpCategoryId);
    }
    if (_cursorIndexOfName != -1) {
      _tmpName = cursor.getString(_cursorIndexOfName);
      _entity.setName(_tmpName);
    }
    if (_cursorIndexOfLocked != -1) {
      // Any nonzero stored value reads as locked, matching the 1/0 written by the adapters.
      _tmpLocked = cursor.getInt(_cursorIndexOfLocked) != 0;
      _entity.setLocked(_tmpLocked);
    }
    return _entity;
  }

  @Override
  public void insert(final MovieCategory category) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovieCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<MovieCategory> categories) {
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so either all categories are written or, on
      // an exception, none are.
      __insertionAdapterOfMovieCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MovieCategory category) {
    __db.beginTransaction();
    try {
      // handle binds the entity into the prepared DELETE and runs it; a category whose id matches
      // no row changes nothing.
      __deletionAdapterOfMovieCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MovieCategory category) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMovieCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<MovieCategory> categories) {
    __db.beginTransaction();
    try {
      // Runs nukeTable and insertMultiple, each of which opens its own transaction nested in this
      // one, so both commit only if this outer one succeeds.
      super.updateAll(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MovieCategory> getAll() {
    final String _sql = "SELECT * FROM movie_categories";
    // The second argument is the number of bind parameters, zero here; the query object comes from
    // Room's pool and is returned by release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Presizes the list with the row count so it does not have to grow while rows are added.
      final List<MovieCategory> _result = new ArrayList<MovieCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCategory _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovieCategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen in finally, even if a row
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MovieCategory> getAllWithLockStatus() {
    // Takes locked from locked_movie_categories instead of movie_categories, joined on
    // category_id; a category with no matching locked row still appears, with a NULL locked
    // column.
    final String _sql = "SELECT movie_categories.id as id, movie_categories.category_id as category_id, movie_categories.name as name, locked_movie_categories.locked as locked FROM movie_categories LEFT JOIN locked_movie_categories ON movie_categories.category_id = locked_movie_categories.category_id;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<MovieCategory> _result = new ArrayList<MovieCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MovieCategory _item;
        _item = __entityCursorConverter_liveOnlypHypersonicDbMovieCategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MovieCategory getOne(final int id) {
    // Despite the parameter name, the argument is matched against category_id, not the id column.
    final String _sql = "SELECT * FROM movie_categories  WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final MovieCategory _result;
      // Only the first matching row is converted; with no match the method returns null rather
      // than throwing.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_liveOnlypHypersonicDbMovieCategory(_cursor);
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
    // Acquiring the shared statement before the transaction and releasing it in finally returns it
    // for reuse even when the delete fails.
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
