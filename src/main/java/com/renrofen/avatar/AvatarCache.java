/*
 * Holds a contact's name and derives the paths of its cached pictures under a contacts directory
 * that DatabaseManager resolves once. getExistingPath checks the local PNG first, then the "_fb"
 * variant, and returns null when neither file is on disk. Subclasses override these path methods
 * to redirect the lookups.
 */
package com.renrofen.avatar;

import android.content.Context;

import com.renrofen.database.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarCache {

  private long timestamp = 0L;
  private String source = null;
  private String name = null;
  protected String pictureUrl = null;

  private String fileName = null;
  private String tag = null;
  /**
   * Resolved once when the class loads; each picture path is this prefix plus the name, e.g. name
   * "anna" gives contactsDir + "anna.png" or contactsDir + "anna_fb.png".
   */
  static final private String contactsDir = DatabaseManager.resolveDefaultPath("/textme/contacts/");

  List<Object> items = new ArrayList<Object>();
  boolean dirty = false;

  public AvatarCache(Context context, String user) {
    this(context, user, 0);
  }
  public void notifyChanged(String key) {

  }

  /**
   * The delay is stored as timestamp, and setName is called from here, so a subclass override of
   * setName runs during this constructor.
   */
  public AvatarCache(Context context, String user, long delay) {
    this.timestamp = delay;
    setName(user);
  }

  public void setSource(String url) {
    this.source = url;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  /**
   * Path of the PNG picture stored for this name, or an empty string without a name.
   */
  public String getPngPath() {
    return (this.name != null ? contactsDir + this.name + ".png" : "");
  }

  public String getFacebookPngPath() {
    return (this.name != null ? contactsDir + this.name + "_fb.png" : "");
  }

  /**
   * The path can be the one storing local picture, the one from facebook
   */
  public String getExistingPath() {
    // The local PNG wins when both files exist; each check builds a new File, so the result
    // reflects the disk at call time.
    if (new File(getPngPath()).exists())
      return getPngPath();
    else if (new File(getFacebookPngPath()).exists())
      return getFacebookPngPath();
    return null;
  }
}
