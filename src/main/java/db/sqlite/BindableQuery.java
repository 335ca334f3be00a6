/*
 * Pairs an SQL string with a step that binds that statement's parameters through a
 * StatementBinder.
 */
package db.sqlite;

public interface BindableQuery {

  String getSql();

  void bindTo(StatementBinder statementBinder);

}
