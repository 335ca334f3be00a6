/*
 * A Closeable that returns an a_2 from getWritableDatabase and can switch write-ahead logging on
 * or off.
 */
package db.sqlite;

import java.io.Closeable;

public interface DatabaseOpenHelper extends Closeable {

  androidx.sqlite.db.framework.a_2 getWritableDatabase();

  void setWriteAheadLoggingEnabled(boolean enabled);

}
