/*
 * Reads and writes string and boolean preferences through the app-wide context in
 * AppContextHolder, which must be set before any call. A null or empty file name selects the
 * default shared preferences, and any other name selects a private file of that name. Each
 * overload that takes only a key passes null as the file name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceHelper {
  public static String getString(String key, String defaultValue) {
    return getStringFromFile(null, key, defaultValue);
  }

  public static String getStringFromFile(String fileName, String key, String defaultValue) {
    return getPreferences(fileName).getString(key, defaultValue);
  }

  public static void putString(String key, String value) {
    putStringToFile(null, key, value);
  }

  public static void putStringToFile(String fileName, String key, String value) {
    SharedPreferences preferences = getPreferences(fileName);
    // The removal and the write go out as two separate apply() commits, each written to disk
    // asynchronously.
    removeKey(fileName, key);
    preferences.edit().putString(key, value).apply();
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    return getBooleanFromFile(null, key, defaultValue);
  }

  public static boolean getBooleanFromFile(String fileName, String key, boolean defaultValue) {
    return getPreferences(fileName).getBoolean(key, defaultValue);
  }

  public static void putBoolean(String key, boolean value) {
    putBooleanToFile(null, key, value);
  }

  public static void putBooleanToFile(String fileName, String key, boolean value) {
    SharedPreferences preferences = getPreferences(fileName);
    removeKey(fileName, key);
    preferences.edit().putBoolean(key, value).apply();
  }

  public static void removeKey(String fileName, String key) {
    SharedPreferences preferences = getPreferences(fileName);
    // Edits only when the key exists, so removing an absent key writes nothing.
    if (preferences.contains(key)) {
      preferences.edit().remove(key).apply();
    }
  }

  public static SharedPreferences getPreferences(String fileName) {
    if (TextUtils.isEmpty(fileName)) {
      return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
    } else {
      return AppContextHolder.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
  }
}
