/*
 * Supplies the SQL for shared delete statements over the search-history and shipment-direction
 * tables, chosen by queryIndex.
 */
package app.domain5;

import androidx.room.SharedSQLiteStatement;

import com.elmelix.meestcore.data.local.AppDatabase;

public final class DeleteStatement extends SharedSQLiteStatement {

    public final int queryIndex;

    public DeleteStatement(AppDatabase database, int queryIndex) {
        super(database);
        this.queryIndex = queryIndex;
    }

    @Override
    public final String createQuery() {
        // Index 0 trims history with a bound limit, 1 deletes one query, and 2 to 5 each empty a
        // table. Any other index empties default_settings.
        switch (queryIndex) {
            case 0: 
                // Keeps only the searchQuery values found among the newest ? rows by createdAt.
                // For example, with 10 distinct rows and the limit bound to 7, the 3 oldest are
                // deleted.
                return "\n"
                +"        DELETE FROM search_history\n"+"        WHERE searchQuery NOT IN (\n"
                +"            SELECT searchQuery FROM search_history\n"+"            ORDER BY createdAt DESC\n"
                +"            LIMIT ?\n"+"        )\n"+"    ";
            case 1: 
                return "DELETE FROM search_history WHERE searchQuery = ?";
            case 2: 
                return "DELETE FROM country_settings";
            case 3: 
                return "DELETE FROM direction_countries";
            case 4: 
                return "DELETE FROM sender_pinned";
            case 5: 
                return "DELETE FROM receiver_pinned";
            default: 
                return "DELETE FROM default_settings";
        }
    }
}
