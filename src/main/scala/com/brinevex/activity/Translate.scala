package com.brinevex.activity

import java.io.InputStreamReader
import java.util.Properties

/**
 * Texts of a UTF-8 properties file on the class path; a key that it lacks comes back as it is.
 */
class Translate(file: String) {

  private val texts = new Properties()
  texts.load(new InputStreamReader(getClass.getClassLoader.getResourceAsStream(file), "UTF-8"))

  def translate(key: String): String = texts.getProperty(key, key)
}
