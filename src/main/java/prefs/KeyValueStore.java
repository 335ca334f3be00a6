/*
 * Stores long values under string keys; reads supply a default value, and keys can be removed.
 */
package prefs;

public interface KeyValueStore {

  long getLong(String key, long defaultValue);

  boolean putLong(String key, long value);

  void remove(String key);

}
