/*
 * A Closeable target that binds statement parameters by index as null, double, long, blob or
 * string. Note that bindBlob takes the value before the index.
 */
package db.sqlite;

import java.io.Closeable;

public interface StatementBinder extends Closeable {

  void bindNull(int index);

  void bindDouble(int index, double value);

  void bindLong(int index, long value);

  void bindBlob(byte[] value, int index);

  void bindString(int index, String value);

}
