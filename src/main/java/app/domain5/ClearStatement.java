/*
 * Room insertion adapter whose SQL text and parameter binding are both switched on queryIndex, so
 * one class serves six tables. Room compiles the statement from createQuery and then calls bind
 * once per entity, so both switches must agree for the same index. bind fills the placeholders in
 * the column order of that index's query, and value must be that index's entity class, or the cast
 * throws ClassCastException. Every statement is INSERT OR REPLACE, so a row whose key collides
 * with an existing row replaces it rather than failing.
 */
package app.domain5;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmelix.meestcore.data.local.AppDatabase;
import com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity;
import com.elmelix.meestcore.data.local.model.shipment.DefaultSettingEntity;
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity;
import com.elmelix.meestcore.data.local.model.shipment.ReceiverPinnedEntity;
import com.elmelix.meestcore.data.local.model.shipment.SenderPinnedEntity;

import search.SearchHistoryEntity;

/**
 * One class serves the insertion adapters of every table; queryIndex picks the table: 0 search
 * history, 1 country settings, 2 direction countries, 3 sender pinned, 4 receiver pinned, any other
 * value default settings.
 */
public final class ClearStatement extends EntityInsertionAdapter<Object> {

    /**
     * Fixed at construction; any value outside 0 to 4, such as -1 or 7, selects the default
     * settings table.
     */
    public final int queryIndex;

    public ClearStatement(AppDatabase database, int queryIndex) {
        super(database);
        this.queryIndex = queryIndex;
    }

    @Override
    public final String createQuery() {
        switch (queryIndex) {
            case 0:
                return "INSERT OR REPLACE INTO `search_history` (`searchQuery`,`createdAt`) VALUES (?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `country_settings` (`countryCode`,`category`,`name`,`value`) VALUES (?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `direction_countries` (`code`,`type`,`emoji`,`dialCode`,`localizedName`) VALUES (?,?,?,?,?)";
            case 3:
                // nullif(?, 0) turns a bound id of 0 into NULL. If id is an INTEGER PRIMARY KEY,
                // SQLite then assigns a new rowid: id 0 inserts a new row, while id 12 replaces
                // row 12.
                return "INSERT OR REPLACE INTO `sender_pinned` (`id`,`countryCode`,`orderIndex`) VALUES (nullif(?, 0),?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `receiver_pinned` (`countryCode`,`pinnedCode`,`orderIndex`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `default_settings` (`category`,`name`,`value`) VALUES (?,?,?)";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object value) {
        switch (queryIndex) {
            case 0: {
                final SearchHistoryEntity entity = (SearchHistoryEntity) value;
                statement.bindString(1, entity.getSearchQuery());
                // createdAt is bound as a 64-bit integer.
                statement.bindLong(2, entity.getCreatedAt());
                break;
            }
            case 1: {
                final CountrySettingEntity entity = (CountrySettingEntity) value;
                statement.bindString(1, entity.getCountryCode());
                statement.bindString(2, entity.getCategory());
                statement.bindString(3, entity.getName());
                statement.bindString(4, entity.getValue());
                break;
            }
            case 2: {
                final DirectionCountryEntity entity = (DirectionCountryEntity) value;
                statement.bindString(1, entity.getCode());
                statement.bindString(2, entity.getType());
                statement.bindString(3, entity.getEmoji());
                statement.bindString(4, entity.getDialCode());
                statement.bindString(5, entity.getLocalizedName());
                break;
            }
            case 3: {
                final SenderPinnedEntity entity = (SenderPinnedEntity) value;
                // An entity with id 0 reaches the nullif in the sender_pinned query.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getCountryCode());
                // orderIndex is bound as a long, so the column stores the pinned order as an
                // integer.
                statement.bindLong(3, entity.getOrderIndex());
                break;
            }
            case 4: {
                final ReceiverPinnedEntity entity = (ReceiverPinnedEntity) value;
                statement.bindString(1, entity.getCountryCode());
                statement.bindString(2, entity.getPinnedCode());
                statement.bindLong(3, entity.getOrderIndex());
                break;
            }
            default: {
                // The default branch must stay in step with the default query: three string
                // parameters, in the order category, name, value.
                final DefaultSettingEntity entity = (DefaultSettingEntity) value;
                statement.bindString(1, entity.getCategory());
                statement.bindString(2, entity.getName());
                statement.bindString(3, entity.getValue());
                break;
            }
        }
    }
}
