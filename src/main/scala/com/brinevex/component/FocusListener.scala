/*
 * Passes each focus change, as its old and new Boolean values, to the callback set by setOnFocus;
 * until a callback is set, changes are ignored.
 */
package com.brinevex.component

import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue;

class FocusListener  extends ChangeListener[Boolean] {
  
  private var onFocus : Option[(Boolean, Boolean) => Unit] = None

  override def changed(change: ObservableValue[_ <: Boolean], oldValue: Boolean,
    newValue: Boolean) {
    onFocus.map(f => f.apply(oldValue, newValue))
  }
  
  def setOnFocus(fun: (Boolean, Boolean) => Unit) {
    onFocus = Option(fun)
  }
}
