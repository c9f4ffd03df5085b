/*
 * Wraps one Character in a case class with value equality.
 */
package com.brinevex.activity.keyboard

case class Key(char:Character)
