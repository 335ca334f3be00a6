/*
 * Empties one of five shipment-direction tables, chosen by queryIndex, as a single write
 * transaction on the owner's database. Each branch acquires the owner's matching shared delete
 * statement and runs it between beginTransaction and endTransaction. It then releases the
 * statement. If a delete fails, the transaction is rolled back, the statement is still released,
 * and the exception reaches the caller.
 */
package app.domain5;

import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao_Impl;
import com.elmelix.meestcore.data.local.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds no state besides its two final fields, so calling the same instance again performs the
 * same clear.
 */
public final class ClearTableCallable implements Callable<Unit> {

    /**
     * Selects the table: 0 is country settings, 1 is direction countries, 2 is sender pinned and 3
     * is receiver pinned. Any other value, negatives included, selects default settings.
     */
    public final int queryIndex;

    public final ShipmentDirectionsDao_Impl owner;

    public ClearTableCallable(ShipmentDirectionsDao_Impl owner, int queryIndex) {
        this.queryIndex = queryIndex;
        this.owner = owner;
    }

    public Unit call() throws Exception {
        switch (this.queryIndex) {
            case 0: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final SupportSQLiteStatement _stmt = _this.clearCountrySettings.acquire();
                final AppDatabase db = _this.database;
                // Stays null until the delete and setTransactionSuccessful have both finished. If
                // either throws, the exception leaves the method, so a value that is returned is
                // always Unit.
                Unit result = null;
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Marking success before endTransaction is what makes endTransaction
                        // commit. If this is skipped, or executeUpdateDelete throws, the
                        // transaction is rolled back.
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // Runs whether or not the transaction committed, so the shared statement goes
                    // back to its owner and the next clear can acquire it again.
                    _this.clearCountrySettings.release(_stmt);
                }
                return result;
            }
            case 1: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final SupportSQLiteStatement _stmt = _this.clearDirectionCountries.acquire();
                final AppDatabase db = _this.database;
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
                    _this.clearDirectionCountries.release(_stmt);
                }
                return result;
            }
            case 2: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final SupportSQLiteStatement _stmt = _this.clearSenderPinned.acquire();
                final AppDatabase db = _this.database;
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
                    _this.clearSenderPinned.release(_stmt);
                }
                return result;
            }
            case 3: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final SupportSQLiteStatement _stmt = _this.clearReceiverPinned.acquire();
                final AppDatabase db = _this.database;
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
                    _this.clearReceiverPinned.release(_stmt);
                }
                return result;
            }
            // Any queryIndex outside 0 to 3, such as 4 or -1, lands here and clears default
            // settings.
            default: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final SupportSQLiteStatement _stmt = _this.clearDefaultSettings.acquire();
                final AppDatabase db = _this.database;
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
                    _this.clearDefaultSettings.release(_stmt);
                }
                return result;
            }
        }
    }
}
