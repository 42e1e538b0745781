/*
 * Runs the channel category queries against the channel_categories table and reads rows into
 * ChannelCategory objects through one shared converter. Writes go through insert, update, delete
 * and clear statements built once in the constructor. Every write opens a transaction, marks it
 * successful only after its statement runs and ends it in finally, so an exception rolls the write
 * back. Every read acquires a query, walks a cursor, and closes the cursor and releases the query
 * in finally. updateAll nests the clear and the bulk insert inside one outer transaction.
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

public final class ChannelCategoryDao_Impl extends ChannelCategoryDao {
    /**
     * Every statement and transaction below runs on this database.
     */
    private final RoomDatabase __db;

    private final EntityDeletionOrUpdateAdapter<ChannelCategory> __deletionAdapterOfChannelCategory;

    private final EntityInsertionAdapter<ChannelCategory> __insertionAdapterOfChannelCategory;

    private final EntityDeletionOrUpdateAdapter<ChannelCategory> __updateAdapterOfChannelCategory;

    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    public ChannelCategoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannelCategory = new EntityInsertionAdapter<ChannelCategory>(__db) {
            @Override
            public String createQuery() {
                // nullif stores an id of 0 as NULL rather than as key 0. OR REPLACE replaces any
                // row that clashes on a unique key instead of raising an error.
                return "INSERT OR REPLACE INTO `channel_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelCategory entity) {
                SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
                // Positions 1 to 4 follow the column list, and a missing name is bound as NULL.
                program.bindLong(1, entity.getId());
                program.bindLong(2, entity.getCategoryId());
                if (entity.getName() == null) {
                    program.bindNull(3);
                } else {
                    program.bindString(3, entity.getName());
                }
                // locked is stored as an integer: true is written as 1 and false as 0.
                int _tmp = entity.isLocked() ? 1 : 0;
                program.bindLong(4, _tmp);
            }
        };
        this.__deletionAdapterOfChannelCategory = new EntityDeletionOrUpdateAdapter<ChannelCategory>(__db) {
            @Override
            public String createQuery() {
                // Deletes by id only; the entity's category_id, name and locked are ignored, and
                // an id that matches no row deletes nothing.
                return "DELETE FROM `channel_categories` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelCategory entity) {
                ((SupportSQLiteProgram) statement).bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfChannelCategory = new EntityDeletionOrUpdateAdapter<ChannelCategory>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw. The caller's transaction is then never
                // marked successful, so the update is rolled back.
                return "UPDATE OR ABORT `channel_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelCategory entity) {
                SupportSQLiteProgram program = (SupportSQLiteProgram) statement;
                program.bindLong(1, entity.getId());
                program.bindLong(2, entity.getCategoryId());
                if (entity.getName() == null) {
                    program.bindNull(3);
                } else {
                    program.bindString(3, entity.getName());
                }
                int _tmp = entity.isLocked() ? 1 : 0;
                program.bindLong(4, _tmp);
                // The id is bound twice, once as the new value and once in WHERE to find the row,
                // so update never changes which id a row has.
                program.bindLong(5, entity.getId());
            }
        };
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The DELETE has no condition, so it removes every row in the table.
                String _query = "DELETE FROM channel_categories";
                return _query;
            }
        };
    }

    @Override
    public void delete(final ChannelCategory category) {
        this.__db.beginTransaction();
        try {
            // handle returns the number of affected rows, which is discarded here.
            this.__deletionAdapterOfChannelCategory.handle(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChannelCategory> getAll() {
        final String _sql = "SELECT * FROM channel_categories";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // The list is sized to the row count up front; an empty table yields an empty list,
            // never null.
            final List<ChannelCategory> _result = new ArrayList<ChannelCategory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelCategory _item = __entityCursorConverter_liveOnlypHypersonicDbChannelCategory(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChannelCategory> getAllWithLockStatus() {
        // The aliases give the result the column names the converter looks up. The LEFT JOIN on
        // category_id keeps every category even without a lock row, and locked then comes from
        // locked_channel_categories, not from channel_categories.locked.
        final String _sql = "SELECT channel_categories.id as id, channel_categories.category_id as category_id, channel_categories.name as name, locked_channel_categories.locked as locked FROM channel_categories LEFT JOIN locked_channel_categories ON channel_categories.category_id = locked_channel_categories.category_id;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final List<ChannelCategory> _result = new ArrayList<ChannelCategory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelCategory _item = __entityCursorConverter_liveOnlypHypersonicDbChannelCategory(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ChannelCategory getOne(final int id) {
        final String _sql = "SELECT * FROM channel_categories WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // With no matching row moveToFirst returns false and the method returns null, so
            // callers must handle null.
            if(_cursor.moveToFirst()) {
                final ChannelCategory _result = __entityCursorConverter_liveOnlypHypersonicDbChannelCategory(_cursor);
                return _result;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ChannelCategory getOneByCategoryId(final int id) {
        // Matches the category_id column, not the row id that getOne uses.
        final String _sql = "SELECT * FROM channel_categories WHERE category_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            if(_cursor.moveToFirst()) {
                final ChannelCategory _result = __entityCursorConverter_liveOnlypHypersonicDbChannelCategory(_cursor);
                return _result;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final ChannelCategory category) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChannelCategory.insert(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertMultiple(final List<ChannelCategory> category) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChannelCategory.insert(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void nukeTable() {
        // The shared statement is acquired before the transaction and released in finally so the
        // next call can reuse it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfNukeTable.acquire();
        this.__db.beginTransaction();
        try {
            ((SupportSQLiteStatement) _stmt).executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfNukeTable.release(_stmt);
        }
    }

    @Override
    public void update(final ChannelCategory category) {
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfChannelCategory.handle(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<ChannelCategory> categories) {
        this.__db.beginTransaction();
        try {
            // super.updateAll calls nukeTable and then insertMultiple, whose own transactions nest
            // inside this one. If the insert throws, the outer transaction is never marked
            // successful and the clear is undone, leaving the old categories in place.
            super.updateAll(categories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    private ChannelCategory __entityCursorConverter_liveOnlypHypersonicDbChannelCategory(
        final Cursor cursor) {
        // getColumnIndex returns -1 for a column that is absent from the result, and that field
        // then keeps its default, so a narrower SELECT still converts.
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final int _cursorIndexOfCategoryId = cursor.getColumnIndex("category_id");
        final int _cursorIndexOfName = cursor.getColumnIndex("name");
        final int _cursorIndexOfLocked = cursor.getColumnIndex("locked");
        final ChannelCategory _entity = new ChannelCategory();
        if(_cursorIndexOfId != -1) {
            _entity.setId(cursor.getInt(_cursorIndexOfId));
        }
        if(_cursorIndexOfCategoryId != -1) {
            _entity.setCategoryId(cursor.getInt(_cursorIndexOfCategoryId));
        }
        if(_cursorIndexOfName != -1) {
            _entity.setName(cursor.getString(_cursorIndexOfName));
        }
        if(_cursorIndexOfLocked != -1) {
            final boolean _tmp;
            // Any nonzero value counts as locked: 1 or 2 gives true and 0 gives false.
            _tmp = cursor.getInt(_cursorIndexOfLocked) != 0;
            _entity.setLocked(_tmp);
        }
        return _entity;
    }
}
