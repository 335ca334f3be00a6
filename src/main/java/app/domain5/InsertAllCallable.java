/*
 * Writes a batch of entities into one of five shipment-direction tables, chosen by queryIndex,
 * inside a single transaction on the owner's database. Each branch passes the whole list to the
 * owner's matching insert adapter. As a result, either every entity is stored or, if an insert
 * throws, none are.
 */
package app.domain5;

import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao_Impl;
import com.elmelix.meestcore.data.local.AppDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertAllCallable implements Callable<Unit> {

    /**
     * 0 is country settings, 1 is direction countries, 2 is sender pinned and 3 is receiver
     * pinned; any other value means default settings. The entities must be of the type the chosen
     * adapter takes.
     */
    public final int queryIndex;
    public final ShipmentDirectionsDao_Impl owner;
    /**
     * A raw list kept by reference, so any change made to it before call() runs is what gets
     * inserted.
     */
    public final List entities;

    public InsertAllCallable(ShipmentDirectionsDao_Impl owner, List entities, int queryIndex) {
        this.queryIndex = queryIndex;
        this.owner = owner;
        this.entities = entities;
    }

    @Override
    public Unit call() throws Exception {
        switch (queryIndex) {
            case 0: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final AppDatabase db = _this.database;
                db.beginTransaction();
                try {
                    _this.countrySettingsAdapter.insert(this.entities);
                    // Reached only if the adapter inserted every element. Returning inside the try
                    // still runs endTransaction, which then commits.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            case 1: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final AppDatabase db = _this.database;
                db.beginTransaction();
                try {
                    _this.directionCountriesAdapter.insert(this.entities);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            case 2: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final AppDatabase db = _this.database;
                db.beginTransaction();
                try {
                    _this.senderPinnedAdapter.insert(this.entities);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            case 3: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final AppDatabase db = _this.database;
                db.beginTransaction();
                try {
                    _this.receiverPinnedAdapter.insert(this.entities);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Every index other than 0 to 3 inserts into default settings, so an unexpected index
            // writes here rather than throwing.
            default: {
                final ShipmentDirectionsDao_Impl _this = this.owner;
                final AppDatabase db = _this.database;
                db.beginTransaction();
                try {
                    _this.defaultSettingsAdapter.insert(this.entities);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }
}
