/*
 * Implements search-history storage on a Room database: insert, trim to the newest rows, delete
 * one query, and observe the whole list newest first. Writes go through CoroutinesRoom.execute as
 * suspending calls, and each runs inside one transaction. observeAll returns a Flow that reruns
 * its query whenever search_history changes. The three statement objects are built once in the
 * constructor and reused on every call.
 */
package app.domain5;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmelix.meestcore.data.local.AppDatabase;
import com.elmelix.meestcore.data.local.dao.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import search.SearchHistoryEntity;

public final class DeleteStatements extends SearchHistoryDao {

    public final AppDatabase database;
    public final DeleteStatement deleteHistoryStatement;
    public final DeleteStatement trimHistoryStatement;
    public final ClearStatement clearStatement;

    public DeleteStatements(AppDatabase db) {
        this.database = db;
        this.clearStatement = new ClearStatement(this.database, 0);
        this.trimHistoryStatement = new DeleteStatement(this.database, 0);
        this.deleteHistoryStatement = new DeleteStatement(this.database, 1);
    }

    @Override
    public Object insert(final SearchHistoryEntity entity, final Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable in a transaction context. The explicit begin
        // and end still wrap the insert, so it commits only after setTransactionSuccessful.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    clearStatement.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object trim(final Continuation<? super Unit> continuation) {
        // Delegates to TrimSearchHistoryCallable, which binds a fixed limit and reads this
        // object's trimHistoryStatement and database fields.
        return CoroutinesRoom.execute(database, true, new TrimSearchHistoryCallable(this), continuation);
    }

    @Override
    public Object delete(final String searchQuery, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteHistoryStatement.acquire();
                // Parameter 1 is the only placeholder in the delete-by-query SQL, so only rows
                // whose searchQuery exactly equals the argument are removed. A value that matches
                // nothing deletes nothing.
                _stmt.bindString(1, searchQuery);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteHistoryStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<SearchHistoryEntity>> observeAll() {
        // Acquired with 0 arguments because the SQL has no placeholders. The same query object
        // serves every run of the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY createdAt DESC", 0);
        // Because search_history is the observed table, the flow reruns call() after any write to
        // it, including this class's inserts, trims and deletes.
        return CoroutinesRoom.createFlow(database, false, new String[]{"search_history"}, new Callable<List<SearchHistoryEntity>>() {
            @Override
            public List<SearchHistoryEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "searchQuery");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    // Presized from the cursor's row count. An empty table yields an empty list
                    // rather than null.
                    final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new SearchHistoryEntity(_cursor.getString(_cursorIndexOfSearchQuery), _cursor.getLong(_cursorIndexOfCreatedAt)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, because every emission of the flow
                // reuses the same query object.
                _statement.release();
            }
        });
    }
}
