/*
 * A Store backed by java.util.prefs, so values persist per user between runs. Each typed method
 * hands off to the matching Preferences call on a single node. save asks Preferences to sync that
 * node with its backing store.
 */
package com.brinevex.system.store

import java.util.prefs.Preferences

class PrefStore extends Store{

  /**
   * Every PrefStore instance works on the same node, so instances share their keys.
   */
  val preferences=Preferences.userRoot().node("brinevex")

  override def putBoolean(key: String, value: Boolean): Unit =preferences.putBoolean(key,value)

  override def getBoolean(key: String, default: Boolean): Boolean =preferences.getBoolean(key,default)

  override def putFloat(key: String, value: Float): Unit = preferences.putFloat(key,value)

  override def getFloat(key: String, default: Float): Float = preferences.getFloat(key,default)

  override def putString(key: String, value: String): Unit=preferences.put(key,value)

  /**
   * Preferences returns the default when the key is missing or its stored value cannot be parsed
   * as the requested type.
   */
  override def getString(key: String, default: String): String =preferences.get(key,default)

  override def putInt(key: String, value: Int): Unit = preferences.putInt(key,value)

  override def getInt(key: String, default: Int): Int =preferences.getInt(key,default)

  /**
   * Writes made with put may not reach persistent storage until sync runs.
   */
  override def save(): Unit = preferences.sync()
}
