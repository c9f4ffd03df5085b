/*
 * Lays out form controls on a grid and keeps name-keyed registries of text fields, radio buttons
 * and combo boxes, so they can be looked up, validated and synced with a model as a group. Labels
 * are placed on the grid but not registered. Batch operations merge the three registries, so a
 * combo name hides a same-named radio or field.
 */
package com.brinevex.component

import javafx.geometry.Insets
import javafx.scene.control.Label
import javafx.scene.layout.GridPane
import scala.util.Try

class FormPane extends GridPane with ModelSupport {

  private var fields: Map[String, ATextField[_]] = Map.empty
  private var radios: Map[String, ARadioButton] = Map.empty
  private var combos: Map[String, AComboBox] = Map.empty

  def init(): Unit = {
    setPadding(new Insets(10, 10, 10, 10))
    setHgap(10)
    setVgap(10)
  }

  /**
   * An unknown name throws NoSuchElementException from the map lookup.
   */
  def field(name: String): ATextField[_] = fields(name)

  def combo(name: String): AComboBox = combos(name)

  def radio(name: String): ARadioButton = radios(name)

  /**
   * Re-adding a name replaces the registry entry, but the earlier node stays on the grid.
   */
  def add(name: String, node: ATextField[_], column: Int, row: Int): Unit = {
    super.add(node, column, row)
    fields = fields + (name -> node)
  }

  def add(name: String, node: ARadioButton, column: Int, row: Int): Unit = {
    super.add(node, column, row)
    radios = radios + (name -> node)
  }

  def add(name: String, node: Label, column: Int, row: Int): Unit = {
    super.add(node, column, row)
  }

  def add(name: String, node: AComboBox, column: Int, row: Int): Unit = {
    super.add(node, column, row)
    combos = combos + (name -> node)
  }

  def validate: (Boolean, String) = validate(fields ++ radios ++ combos)

 def validate(code: FormPane => (Boolean, String)): (Boolean, String) = code.apply(this)

  // Returns the first failure if any, otherwise the first success
  private def validate(map: Map[String, AComponent[_]]): (Boolean, String) = {
    // Mapping to pairs builds a Map keyed by the Boolean, so only one success message and one
    // failure message survive: the last of each in iteration order.
    val (s, f) = map.map { case (_, v) => v.validate }.partition(_._1)
    if (f.isEmpty) s.head else f.head
  }

  override def fromModel: Try[Boolean] = fromModel(fields ++ radios ++ combos)

  private def fromModel(map: Map[String, AComponent[_]]): Try[Boolean] = {
    // With no registered components, head on the empty success side throws.
    val (s, f) = map.map{ case (_, v) => v.fromModel }.partition(_.isSuccess)
    if(f.isEmpty) s.head else f.head
  }

  override def toModel: Try[Boolean] = toModel(fields ++ radios ++ combos)

  def toModel(code: FormPane => Try[Boolean]): Try[Boolean] = code.apply(this)

  // Names with no registered component are ignored.
  def select(names: String*): Map[String, AComponent[_]] = (fields ++ radios ++ combos).filter {
    case (k, _) => names.contains(k)
  }

  def toModel(map: Map[String, AComponent[_]]): Try[Boolean] = {
    val (s, f) = map.map { case (_, v) => v.toModel }.partition(_.isSuccess)
    if (f.isEmpty) s.head else f.head
  }
}
