/*
 * An in-memory Store that keeps every value in one immutable map held in a var, so each put builds
 * a new map. The typed getters and setters all go through the same private put and get helpers,
 * and values last only as long as the instance.
 */
package com.brinevex.system.store

class MemoryStore extends Store{

  private var map:Map[String,Any]=Map[String,Any]()

  private def put(key:String,value:Any):Unit={
    // Putting an existing key replaces its old value, whatever type that value had.
    map+=(key->value)
  }

  private def get[T](key:String,default:T):T={
    // Returns the default only when the key is absent. A present value is cast to the caller's
    // type rather than checked first.
    map.get(key).map(_.asInstanceOf[T]).getOrElse(default)
  }

  override def putBoolean(key: String, value: Boolean): Unit =put(key,value)

  override def getBoolean(key: String, default: Boolean): Boolean =get(key,default)

  override def putFloat(key: String, value: Float): Unit = put(key,value)

  override def getFloat(key: String, default: Float): Float = get(key,default)

  override def putString(key: String, value: String): Unit=put(key,value)

  override def getString(key: String, default: String): String =get(key,default)

  override def putInt(key: String, value: Int): Unit = put(key,value)

  override def getInt(key: String, default: Int): Int =get(key,default)

  override def save(): Unit = ???
}
