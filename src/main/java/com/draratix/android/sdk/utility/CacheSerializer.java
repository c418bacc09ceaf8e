/*
 * Reads, writes and deletes one JSON journal file in the app's private files directory, and turns
 * that journal into an ordered map from string keys to objects of the given type. A caller on
 * disk_io_thread loads the journal with loadJournal, converts it with populateCacheJournal,
 * changes the map, and writes the whole text back with saveJournal. Only the constructor is
 * checked against the main thread. The file name given at construction is the only link between
 * these calls, so every method of one instance works on the same file.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;

import com.google.gson.hyprmx.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A class to help read and write to json cache files. Subclasses should not cache the journal and instead
 * use loadJournal, saveJournal, and deleteJournal in order to keep their caches in sync with the disk.
 */
public class CacheSerializer<T> {

  public static final String DRARATIX_VAST_CACHE_NAME = "draratix_cache_journal_internal_vast";
  public static final String DRARATIX_ASSET_CACHE_NAME = "draratix_cache_journal_internal_asset";

  /**
   * Element class used to build the map value type for Gson, since erased generics leave no other
   * way to know T at run time.
   */
  private final Class<T> type;
  private final String fileName;
  private final Context context;

  public CacheSerializer(Class<T> type, Context context, String fileName) {
    Utils.assertRunningOnMainThread();
    this.context = context;
    this.fileName = fileName;
    this.type = type;
  }

  /**
   * Joins every line with no separator, so line breaks in the file are dropped before parsing. A
   * top-level value that is not an object fails the cast with a ClassCastException.
   */
  private static JSONObject readJournal(BufferedReader reader) throws IOException, JSONException {
    Utils.assertRunningOnThreadName("disk_io_thread");
    StringBuilder stringBuilder = new StringBuilder();
    String line;
    while ((line = reader.readLine()) != null) {
      stringBuilder.append(line);
    }
    return (JSONObject) new JSONTokener(stringBuilder.toString()).nextValue();
  }

  /**
   * A missing file is logged and yields an empty JSONObject instead of an exception, so a first
   * run looks like an empty journal. Other read or parse errors are thrown after the reader is
   * closed.
   */
  protected final JSONObject loadJournal() throws IOException, JSONException {
    Utils.assertRunningOnThreadName("disk_io_thread");
    new LinkedHashMap<String, T>();
    JSONObject toReturn = new JSONObject();
    BufferedReader reader = null;
    try {
      FileInputStream inputStream = context.openFileInput(fileName);
      reader = new BufferedReader(new InputStreamReader(inputStream));
      toReturn = readJournal(reader);
    } catch (FileNotFoundException e) {
      DraraTixLog.d("File not found while attempting to load cache journal.");
    } finally {
      if (reader != null) {
        reader.close();
      }
    }
    return toReturn;
  }

  /**
   * MODE_PRIVATE replaces the whole file, so callers must pass the full journal text, not only the
   * part that changed.
   */
  protected final void saveJournal(String toWrite) throws IOException {
    Utils.assertRunningOnThreadName("disk_io_thread");
    Writer writer = null;
    try {
      FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      writer = new OutputStreamWriter(outputStream);
      writer.write(toWrite);
    } finally {
      if (writer != null) {
        writer.close();
      }
    }
  }

  /**
   * Builds the path from getFilesDir, the directory that openFileInput and openFileOutput use, so
   * it removes the same file. Returns false when nothing was deleted, for example when the file
   * does not exist.
   */
  protected final boolean deleteJournal() {
    Utils.assertRunningOnThreadName("disk_io_thread");
    File rootDirectory = context.getFilesDir();
    File journalFile = new File(rootDirectory, fileName);
    return journalFile.delete();
  }

  /**
   * Gson needs the full generic type to produce T values instead of plain maps, so an anonymous
   * ParameterizedType describes LinkedHashMap<String, T>, which also keeps the journal's key
   * order. Example: with type Foo, {"a":{...},"b":{...}} becomes a map with keys a then b, each
   * mapped to a Foo.
   */
  public LinkedHashMap<String, T> populateCacheJournal(JSONObject journal) throws JSONException {
    Utils.assertRunningOnThreadName("disk_io_thread");

    ParameterizedType jsonObjectType = new ParameterizedType() {
      @Override
      public final Type[] getActualTypeArguments() {
        return new Type[]{String.class, type};
      }

      @Override
      public final Type getOwnerType() {
        // Null because LinkedHashMap is a top-level class with no enclosing owner type.
        return null;
      }

      @Override
      public final Type getRawType() {
        return LinkedHashMap.class;
      }
    };

    return new Gson().fromJson(journal.toString(), jsonObjectType);
  }
}
