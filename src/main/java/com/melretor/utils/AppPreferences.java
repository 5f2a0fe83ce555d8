/*
 * Keeps app settings in five typed in-memory maps mirrored to a private SharedPreferences file
 * named after the app_name_en string. init must run first: it seeds defaults and then loads saved
 * values over them. Getters read only the maps, while each setter changes one map and then save
 * rewrites every map and commits. registerListener needs prefs, which load sets during init.
 */
package com.melretor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melretor.motorbike_wallpapers.R;

import java.util.HashMap;
import java.util.Map;

public final class AppPreferences {
  private static SharedPreferences prefs;
  private static SharedPreferences.Editor editor;
  private static Context context;
  private static String prefsName;
  private static Map<String, String> stringPrefs;
  public static Map<String, Integer> intPrefs;
  private static Map<String, Float> floatPrefs;
  private static Map<String, Boolean> boolPrefs;
  private static Map<String, Long> longPrefs;

  /**
   * Reopens the file and writes every entry of all five maps, not just the changed key, then
   * commits with commit() so the write is finished before the method returns.
   */
  public static synchronized void save() {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    editor = prefs.edit();
        for(Map.Entry<String, String> str : stringPrefs.entrySet())
        {
            editor.putString(str.getKey(), str.getValue());
        }
        for(Map.Entry<String, Integer> i : intPrefs.entrySet())
        {
            editor.putInt(i.getKey(), i.getValue());
        }
        for(Map.Entry<String, Float> f : floatPrefs.entrySet())
        {
            editor.putFloat(f.getKey(), f.getValue());
        }
        for(Map.Entry<String, Boolean> b : boolPrefs.entrySet())
        {
            editor.putBoolean(b.getKey(), b.getValue());
        }
        for(Map.Entry<String, Long> l : longPrefs.entrySet())
        {
            editor.putLong(l.getKey(), l.getValue());
        }
        editor.commit();
  }

  public static void init(Context appContext) {
    // Only the first call does anything; later calls keep the first context and leave the maps,
    // including values set since, untouched.
    if (context == null) {
      context = appContext;
      prefsName = appContext.getResources().getString(R.string.app_name_en);
      stringPrefs = new HashMap<>();
      intPrefs = new HashMap<>();
      floatPrefs = new HashMap<>();
      boolPrefs = new HashMap<>();
      longPrefs = new HashMap<>();
      // Defaults must go in before load, because load reads back only keys already present and
      // uses the current map value as the fallback.
      putDefaults();
      load();
    }
  }

  public static synchronized void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }

  public static void setString(String key, String value) {
    stringPrefs.put(key, value);
    save();
  }

  public static void setBoolean(String key, boolean value) {
    boolPrefs.put(key, value);
    save();
  }

  /**
   * The key must be in boolPrefs, as a default or set earlier; a missing key gives null, and
   * unboxing it throws NullPointerException. getInt behaves the same way.
   */
  public static boolean getBoolean(String key) {
    return boolPrefs.get(key);
  }

  public static int getInt(String key) {
    return intPrefs.get(key);
  }

  private static void putDefaults() {
    stringPrefs.put("orientation_options", "horizontal");
    stringPrefs.put("filling_options", "crop");
    intPrefs.put("show_time", 5);
    boolPrefs.put("is_rated", false);
    boolPrefs.put("is_first_time", true);
    longPrefs.put("config", 0L);
  }

  public static String getString(String key) {
    return stringPrefs.get(key);
  }

  /**
   * For each key present in a map, a stored value replaces the default; a saved show_time of 10
   * replaces the default 5, while an absent key keeps 5.
   */
  private static synchronized void load() {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for(Map.Entry<String, String> str : stringPrefs.entrySet())
        {
            str.setValue(prefs.getString(str.getKey(), str.getValue()));
        }
        for(Map.Entry<String, Integer> i : intPrefs.entrySet())
        {
            i.setValue(prefs.getInt(i.getKey(), i.getValue()));
        }
        for(Map.Entry<String, Float> f : floatPrefs.entrySet())
        {
            f.setValue(prefs.getFloat(f.getKey(), f.getValue()));
        }
        for(Map.Entry<String, Boolean> b : boolPrefs.entrySet())
        {
            b.setValue(prefs.getBoolean(b.getKey(), b.getValue()));
        }
        for(Map.Entry<String, Long> l : longPrefs.entrySet())
        {
            l.setValue(prefs.getLong(l.getKey(), l.getValue()));
        }
    }
}
