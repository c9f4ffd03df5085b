/*
 * A typed key-value store in which every getter takes a default for a missing key, and save
 * persists whatever the implementation holds.
 */
package com.brinevex.system.store

trait Store{
  def putBoolean(key:String, value:Boolean):Unit
  def getBoolean(key:String, default:Boolean) :Boolean

  def putFloat(key:String, value:Float):Unit
  def getFloat(key:String, default:Float) :Float

  def putString(key:String, value:String):Unit
  def getString(key:String, default:String) :String

  def getInt(key:String, default:Int) :Int
  def putInt(key:String, value:Int):Unit

  def save():Unit
}
