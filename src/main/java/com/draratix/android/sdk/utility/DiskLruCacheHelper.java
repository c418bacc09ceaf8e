/*
 * Wraps a single DiskLruCache stored under draratix_video_cache in the app's files directory, and
 * exposes get, put, length, contains and remove by string key. Every entry uses value index 0
 * only, which is why getFilePathDiskCache can name an entry's file as the key plus ".0". The one
 * shared instance is built when the class loads. Its cache field stays null if opening failed, so
 * every method checks it and returns a neutral result instead of throwing. Writes and length
 * checks are asserted to run on vast_asset_download_thread, while reads, lookups and removal run
 * on disk_io_thread.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;

import com.draratix.android.sdk.DraraTixHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskLruCacheHelper {

  private final DiskLruCache diskCache;

  /**
   * Created in the static initializer, so the first use of this class must happen on
   * disk_io_thread or the constructor's assertion fails.
   */
  private static DiskLruCacheHelper sInstance = new DiskLruCacheHelper();

  private DiskLruCacheHelper() {
    Utils.assertRunningOnThreadName("disk_io_thread");
    File cacheDir = getCacheDirectory(DraraTixHelper.getContext());

    DiskLruCache thisDiskCache;
    try {
      // A value count of 1 matches the single index 0 that every read and write below uses. The
      // size bound is left open, as CacheManager removes the assets it no longer needs itself.
      thisDiskCache = DiskLruCache.open(cacheDir, 1, 1, Long.MAX_VALUE);
    } catch (IOException e) {
      DraraTixLog.e("Unable to create DiskLruCache", e);
      thisDiskCache = null;
    }
    diskCache = thisDiskCache;
  }

  /**
   * Shared by the constructor and getFilePathDiskCache so both point to the same directory.
   */
  private static File getCacheDirectory(Context context) {
    String appCacheDir = context.getFilesDir().getPath();
    return new File(appCacheDir + File.separator + "draratix_video_cache");
  }

  // caution, must be called from background thread
  private static void copyStream(InputStream is, OutputStream os) throws IOException {
    // A null source becomes an IOException, so putToDiskCache takes its abort path. Each write
    // covers only the byte count that the matching read returned.
    Utils.assertRunningOnThreadName("vast_asset_download_thread");
    if (is == null) {
      throw new IOException("Unable to copy from or to a null stream.");
    }
    int read;
    byte[] buffer = new byte[16 * 1024];
    while ((read = is.read(buffer)) != -1) {
      os.write(buffer, 0, read);
    }
  }

  /**
   * A single read may return fewer bytes than asked, so it loops, moving pos forward and len down
   * until the array is full. Example: for 10 bytes, reads of 6 then 4 end with len 0. At an early
   * end of stream the remaining bytes stay zero.
   */
  private static void readFully(InputStream in, byte[] dest) throws IOException {
    Utils.assertRunningOnThreadName("disk_io_thread");
    int pos = 0;
    int len = dest.length;
    do {
      int got = in.read(dest, pos, len);
      if (got == -1) { break; }
      pos += got;
      len -= got;
    } while (len > 0);
  }

  /**
   * Takes a key, the name of an asset, and returns the absolute path to the file
   *
   * @param key     a unique identifier for the asset
   * @param context the application context
   * @return The absolute path to the file from DiskLruCache
   */
  public static String getFilePathDiskCache(String key, Context context) {
    // Only builds a string and does not check that the entry exists. Example: key abc gives <files
    // dir>/draratix_video_cache/abc.0.
    return getCacheDirectory(context) + File.separator + key + ".0";
  }

  public static DiskLruCacheHelper getInstance() {
    return sInstance;
  }

  /**
   * False when the cache could not be opened. All other methods then return null, 0 or false, or
   * do nothing.
   */
  protected final boolean isAvailable() {
    Utils.assertRunningOnMainThread();
    return diskCache != null;
  }

  public boolean containsKeyDiskCache(String key){
    Utils.assertRunningOnThreadName("disk_io_thread");

    boolean result = false;
    if (diskCache == null) {
      DraraTixLog.e("DiskLruCache is null");
      return false;
    }
    try {
      // Lookup errors are logged and reported the same way as an absent key.
      DiskLruCache.Snapshot snapshot = diskCache.get(key);
      if (snapshot != null) {
        result = true;
        snapshot.close();
      }
    } catch (Exception e) {
      DraraTixLog.e("Failed to get from DiskLruCache: " + e.getMessage());
    }
    return result;
  }

  //Caution: must be called from background thread
  public byte[] getFromDiskCache(String key) {
    Utils.assertRunningOnThreadName("disk_io_thread");

    byte[] toReturn = null;
    if (diskCache == null) {
      return null;
    }
    DiskLruCache.Snapshot snapshot = null;
    try {
      snapshot = diskCache.get(key);
      if (snapshot == null) {
        return null;
      }
      InputStream inputStream = snapshot.getInputStream(0);
      if (inputStream != null) {
        // Sized from the entry's stored length so that readFully fills it exactly.
        int length = (int) snapshot.getLength(0);
        toReturn = new byte[length];
        BufferedInputStream inputStreamReader = new BufferedInputStream(inputStream);
        try {
          readFully(inputStreamReader, toReturn);
        } finally {
          inputStreamReader.close();
        }
      }
    } catch (Exception e) {
      DraraTixLog.d("Failed to get key, " + key + ", from DiskLruCache with exception: " + e);
    } finally {
      // Closing in finally covers both the success path and a failed read.
      if (snapshot != null) {
        snapshot.close();
      }
    }
    return toReturn;
  }

  /**
   * Caution: must not be called from main thread
   *
   * @return length of item, 0 if not in DiskLruCache
   */
  public long getLength(String key) {
    // Returns 0 alike for a missing key, a missing cache and a lookup error, so callers cannot
    // tell these cases apart.
    Utils.assertRunningOnThreadName("vast_asset_download_thread");

    long toReturn = 0;
    if (diskCache == null) {
      return toReturn;
    }
    DiskLruCache.Snapshot snapshot = null;
    try {
      snapshot = diskCache.get(key);
      if (snapshot == null) {
        return toReturn;
      }
      toReturn = snapshot.getLength(0);
    } catch (Exception e) {
      DraraTixLog.e("Failed to get key, " + key + ", from DiskLruCache", e);
    } finally {
      if (snapshot != null) {
        snapshot.close();
      }
    }
    return toReturn;
  }

  /**
   * Caution: must be called from background thread
   */
  public boolean putToDiskCache(String key, InputStream inputStream) {
    Utils.assertRunningOnThreadName("vast_asset_download_thread");

    boolean completedNoError = false;
    if (diskCache != null) {
      DiskLruCache.Editor edit = null;
      try {
        edit = diskCache.edit(key);
        if (edit != null) {
          // Write, flush and close must finish before commit so the entry holds the whole stream.
          // A commit that still reports errors returns false.
          OutputStream os = new BufferedOutputStream(edit.newOutputStream(0));
          try {
            copyStream(inputStream, os);
            os.flush();
          } finally {
            os.close();
          }
          edit.commit();
          if (edit.hasErrors()) {
            DraraTixLog.e("There was an error during writing to the disk. key: " + key);
          } else {
            completedNoError = true;
          }
        }
      } catch (Exception e) {
        DraraTixLog.d("Unable to put to DiskLruCache with exception: " + e.getMessage());
        if (edit != null) {
          try {
            // Discards the unfinished edit after any failure while copying or committing.
            edit.abort();
          } catch (IOException e1) {
            // Do nothing, if aborting fails there's nothing we can do.
          }
        }
      }
    } else {
      DraraTixLog.w("DiskLruCache is null");
    }
    return completedNoError;
  }

  //Caution: must be called from background thread
  public boolean putToDiskCache(String key, byte[] data) {
    Utils.assertRunningOnThreadName("vast_asset_download_thread");
    // Wraps the array in a stream so both overloads share one write path and its error handling.
    return putToDiskCache(key, new ByteArrayInputStream(data));
  }

  public void removeFromDiskCache(String key) throws IOException {
    Utils.assertRunningOnThreadName("disk_io_thread");
    if (diskCache != null) {
      // With no cache, removal does nothing. An IOException from the cache is passed to the
      // caller.
      diskCache.remove(key);
    }
  }
}
