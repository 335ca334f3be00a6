/*
 * Runs one prepared read query against the owner's database and turns each cursor row into an
 * entity, with queryIndex choosing the column set and entity type. Index 0 builds sender pinned
 * entries and index 1 builds receiver pinned entries. Indexes 2 and 3 both build direction-country
 * entries from the same five columns, and any other index builds country settings. The result is
 * an untyped ArrayList in cursor order, and the cursor and query are released in a finally block
 * whichever branch runs or fails.
 */
package app.domain5;

import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao_Impl;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import com.elmelix.meestcore.data.local.AppDatabase;
import com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity;
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity;
import com.elmelix.meestcore.data.local.model.shipment.ReceiverPinnedEntity;
import com.elmelix.meestcore.data.local.model.shipment.SenderPinnedEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Declared as Callable<Object> so that one call method can return lists of four different entity
 * types.
 */
public final class LoadEntitiesCallable implements Callable<Object> {

    /**
     * 0 is sender pinned, 1 is receiver pinned, 2 or 3 is direction countries, and anything else
     * is country settings. The value must agree with the columns the query selects.
     */
    public final int queryIndex;
    public final ShipmentDirectionsDao_Impl owner;
    /**
     * Every branch releases this query after one run, so an instance is meant to be called at most
     * once.
     */
    public final RoomSQLiteQuery statement;

    public LoadEntitiesCallable(ShipmentDirectionsDao_Impl owner, RoomSQLiteQuery statement, int queryIndex) {
        this.queryIndex = queryIndex;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        switch (queryIndex) {
            case 0: {
                final AppDatabase _db = this.owner.database;
                final RoomSQLiteQuery _statement = this.statement;
                // Passing false returns the database cursor directly instead of a copy. The null
                // means the read cannot be cancelled through a signal.
                final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
                try {
                    // Looked up by name once, before the loop. If the query omits any of these
                    // columns, getColumnIndexOrThrow throws, and the finally block still closes
                    // the cursor and releases the query.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
                    // Sized to the row count, so zero rows give an empty list.
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SenderPinnedEntity _item;
                        final long _tmpId;
                        // id is read as a primitive long with no isNull check, unlike countryCode.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCountryCode;
                        // countryCode may be NULL in the table; a NULL column becomes an explicit
                        // null field.
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        final int _tmpOrderIndex;
                        // orderIndex is taken from the stored value, not from where the row lands
                        // in the list.
                        _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
                        // Constructor order is id, countryCode, orderIndex, matching the reads
                        // above.
                        _item = new SenderPinnedEntity(_tmpId,_tmpCountryCode,_tmpOrderIndex);
                        _result.add(_item);
                    }
                    // Rows keep the order the query returns them in; nothing is sorted here.
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing after the cursor is closed hands the query back to Room's pool.
                    // This happens on success and on any exception from the mapping.
                    _statement.release();
                }
            }
            case 1: {
                final AppDatabase _db = this.owner.database;
                final RoomSQLiteQuery _statement = this.statement;
                final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
                try {
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfPinnedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedCode");
                    final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
                    // Presized like the sender list. The loop ends when moveToNext returns false
                    // after the last row.
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ReceiverPinnedEntity _item;
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        final String _tmpPinnedCode;
                        // Both text columns get the same NULL check, so a row with a NULL
                        // pinnedCode still yields an entity, with a null field.
                        if (_cursor.isNull(_cursorIndexOfPinnedCode)) {
                            _tmpPinnedCode = null;
                        } else {
                            _tmpPinnedCode = _cursor.getString(_cursorIndexOfPinnedCode);
                        }
                        final int _tmpOrderIndex;
                        // orderIndex is the only primitive here and has no NULL check.
                        _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
                        // Constructor order is countryCode, pinnedCode, orderIndex. No id column
                        // is read for receiver entries, unlike sender entries.
                        _item = new ReceiverPinnedEntity(_tmpCountryCode,_tmpPinnedCode,_tmpOrderIndex);
                        _result.add(_item);
                    }
                    // Returns entries with both codes as stored, including null ones.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
            // Index 2 and index 3 run the same mapping, so either value yields
            // DirectionCountryEntity items. Which rows they hold depends only on the query passed
            // in.
            case 2: {
                final AppDatabase _db = this.owner.database;
                final RoomSQLiteQuery _statement = this.statement;
                final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
                try {
                    // All five columns are text and each is checked for NULL, so any of the five
                    // fields can be null in the result.
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
                    final int _cursorIndexOfDialCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dialCode");
                    // localizedName is read from the stored row as it is; nothing here picks a
                    // language.
                    final int _cursorIndexOfLocalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedName");
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DirectionCountryEntity _item;
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpEmoji;
                        if (_cursor.isNull(_cursorIndexOfEmoji)) {
                            _tmpEmoji = null;
                        } else {
                            _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
                        }
                        final String _tmpDialCode;
                        if (_cursor.isNull(_cursorIndexOfDialCode)) {
                            _tmpDialCode = null;
                        } else {
                            _tmpDialCode = _cursor.getString(_cursorIndexOfDialCode);
                        }
                        final String _tmpLocalizedName;
                        if (_cursor.isNull(_cursorIndexOfLocalizedName)) {
                            _tmpLocalizedName = null;
                        } else {
                            _tmpLocalizedName = _cursor.getString(_cursorIndexOfLocalizedName);
                        }
                        // Argument order is code, type, emoji, dialCode, localizedName. Because
                        // all five are strings, swapping two would still compile but would fill
                        // the wrong fields.
                        _item = new DirectionCountryEntity(_tmpCode,_tmpType,_tmpEmoji,_tmpDialCode,_tmpLocalizedName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
            // Same five-column mapping as index 2.
            case 3: {
                final AppDatabase _db = this.owner.database;
                final RoomSQLiteQuery _statement = this.statement;
                final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
                try {
                    // Column indexes are looked up again for this branch, so a query missing any
                    // of them throws before any row is read.
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
                    final int _cursorIndexOfDialCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dialCode");
                    final int _cursorIndexOfLocalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedName");
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DirectionCountryEntity _item;
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpEmoji;
                        if (_cursor.isNull(_cursorIndexOfEmoji)) {
                            _tmpEmoji = null;
                        } else {
                            _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
                        }
                        final String _tmpDialCode;
                        if (_cursor.isNull(_cursorIndexOfDialCode)) {
                            _tmpDialCode = null;
                        } else {
                            _tmpDialCode = _cursor.getString(_cursorIndexOfDialCode);
                        }
                        final String _tmpLocalizedName;
                        if (_cursor.isNull(_cursorIndexOfLocalizedName)) {
                            _tmpLocalizedName = null;
                        } else {
                            _tmpLocalizedName = _cursor.getString(_cursorIndexOfLocalizedName);
                        }
                        _item = new DirectionCountryEntity(_tmpCode,_tmpType,_tmpEmoji,_tmpDialCode,_tmpLocalizedName);
                        _result.add(_item);
                    }
                    // Returned as a raw ArrayList; only the index tells which element type it
                    // holds.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
            // Any index other than 0 to 3 maps rows to CountrySettingEntity, so the query must
            // select countryCode, category, name and value.
            default: {
                final AppDatabase _db = this.owner.database;
                final RoomSQLiteQuery _statement = this.statement;
                final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
                try {
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    // An empty result set gives an empty list, never null.
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CountrySettingEntity _item;
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        // All four fields are strings, taken in the column order countryCode,
                        // category, name, value. Each is null when its column is NULL.
                        _item = new CountrySettingEntity(_tmpCountryCode,_tmpCategory,_tmpName,_tmpValue);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }
    }
}
