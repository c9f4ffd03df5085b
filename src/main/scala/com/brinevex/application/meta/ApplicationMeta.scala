/*
 * Holds mutable metadata for one application entry, and Type gives applicationType codes.
 */
package com.brinevex.application.meta

class ApplicationMeta(var title: String, var fqnClass: String, var applicationType: Int, var tags: List[String] = List(), var showAlways: Boolean = false)
 
object Type {  
  val APPLICATION = 1
  val SERVICE = 2
}
