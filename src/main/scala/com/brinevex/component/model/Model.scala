/*
 * Reads and writes one value under a fixed key in a Store. StoreModel holds the key and store and
 * offers a put/get pair per type, and each subclass routes Model's getValue/putValue to one pair.
 * Reads pass defaults of false, an empty string or zero to the store.
 */
package com.brinevex.component.model

import com.brinevex.system.store.Store

trait Model[T] {
  def putValue(t: T): Unit

  def getValue: T
}

abstract class StoreModel(key: String, store: Store) {

  // Boolean //
  def putBoolean(value: Boolean): Unit = store.putString(key, value.toString)

  /**
   * Booleans are kept through putString, so reading parses the stored text: only "true" in any
   * letter case gives true, and the "false" default or any other text gives false.
   */
  def getBoolean: Boolean = java.lang.Boolean.parseBoolean(store.getString(key, default = "false"))

  // String //
  def putString(value: String): Unit = store.putString(key, value)

  def getString: String = store.getString(key, default = "")

  // Float //
  def putFloat(value: Float): Unit = store.putFloat(key, value)

  def getFloat: Float = store.getFloat(key, 0f)

  // Int //
  def putInt(value: Int): Unit = store.putInt(key, value)

  def getInt: Int = store.getInt(key, 0)
}

/**
 * Each subclass fixes the value type at construction, so callers that hold a Model[Int] only see
 * getValue/putValue, which go to the Int pair and the shared key.
 */
class StoreModelInt(key: String, store: Store) extends StoreModel(key, store)  with Model[Int] {
  def getValue: Int = this.getInt

  def putValue(value: Int): Unit = this.putInt(value)
}

class StoreModelString(key: String, store: Store) extends StoreModel(key, store) with Model[String] {
  def getValue: String = this.getString

  def putValue(value: String): Unit = this.putString(value)
}

class StoreModelFloat(key: String, store: Store) extends StoreModel(key, store) with Model[Float] {
  def getValue: Float = this.getFloat

  def putValue(value: Float): Unit = this.putFloat(value)
}

class StoreModelBoolean(key: String, store: Store) extends StoreModel(key, store) with Model[Boolean] {
  def getValue: Boolean = this.getBoolean

  def putValue(value: Boolean): Unit = this.putBoolean(value)
}
