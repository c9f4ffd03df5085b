/*
 * Carries an action, a name and a keyed parameter map that typed put and get methods write and
 * read. Numeric puts store the number's string form, and numeric gets parse the stored value's
 * toString, so a key stored with putString("5") can be read back with getInt as 5.
 */
package com.brinevex.content

class Intent(var action: String, var name:String) {
  
  /**
   * Immutable map that each put replaces, so a later put with the same key overwrites the earlier
   * value.
   */
  private var params = Map[String, AnyRef]()
  var activityName: String = _
  var value: AnyRef = _
  
  def this() {
    this(null, null)
  }
  
  def putString(key: String, value: String) {
    params = params + (key -> value)
  }
  
  def getString(key: String, default: String):String = {
    params.get(key).map { _.toString }.getOrElse(default)
  }
  
  def putValue(key: String, value: AnyRef) {
    params = params + (key -> value)
  }
  
  def putFloat(key: String, value: Float) {
    putValue(key, value.toString)
  }
  
  def getFloat(key: String, default: Float):Float = {
    params.get(key).map { _.toString.toFloat }.getOrElse(default)
  }
 
  def putDouble(key: String, value: Double) {
    putValue(key, value.toString)
  }
  
  def getDouble(key: String, default: Double):Double = {
    params.get(key).map { _.toString.toDouble }.getOrElse(default)
  }
  
  def putInt(key: String, value: Int) {
    putValue(key, value.toString)
  }
  
  def getInt(key: String, default: Int):Int = {
    // The default is used only when the key is absent; a stored value that does not parse, such as
    // "abc", throws NumberFormatException.
    params.get(key).map { _.toString.toInt }.getOrElse(default)
  }
  
  def putLong(key: String, value: Long) {
    putValue(key, value.toString)
  }
  
  def getLong(key: String, default: Long):Long = {
    params.get(key).map { _.toString.toLong }.getOrElse(default)
  }
  
  def getValue(key: String, default: AnyRef):AnyRef = {
    params.get(key).getOrElse(default)
  }
}
