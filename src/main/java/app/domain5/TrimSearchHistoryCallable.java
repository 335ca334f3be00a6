/*
 * Trims search history to the newest entries by running the owner's shared trim statement with a
 * fixed limit inside one transaction.
 */
package app.domain5;

import com.elmelix.meestcore.data.local.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrimSearchHistoryCallable implements Callable<Unit> {

    public final DeleteStatements owner;

    // Number of most recent search queries that are kept.
    public final int limit = 7;

    public TrimSearchHistoryCallable(DeleteStatements owner) {
        this.owner = owner;
    }

    public Unit call() throws Exception {
        final DeleteStatements _this = this.owner;
        final SupportSQLiteStatement _stmt = _this.trimHistoryStatement.acquire();
        final AppDatabase db = _this.database;
        // Binds the limit before the transaction starts. With 12 distinct queries stored, the 5
        // oldest by createdAt are removed; with 7 or fewer, nothing is.
        _stmt.bindLong(1, limit);
        Unit result = null;
        try {
            db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            _this.trimHistoryStatement.release(_stmt);
        }
        return result;
    }
}
