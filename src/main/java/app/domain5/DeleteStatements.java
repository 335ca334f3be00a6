package app.domain5;

import com.elmelix.meestcore.data.local.AppDatabase;

public final class DeleteStatements {

    public final AppDatabase database;
    public final DeleteStatement deleteHistoryStatement;
    public final DeleteStatement trimHistoryStatement;
    public final ClearStatement clearStatement;

    /**
     * Index 0 is the trim-to-limit query and index 1 deletes a single query by text. Both must
     * line up with the cases in DeleteStatement.
     */
    public DeleteStatements(AppDatabase db) {
        this.database = db;
        this.clearStatement = new ClearStatement(this.database, 0);
        this.trimHistoryStatement = new DeleteStatement(this.database, 0);
        this.deleteHistoryStatement = new DeleteStatement(this.database, 1);
    }
}
