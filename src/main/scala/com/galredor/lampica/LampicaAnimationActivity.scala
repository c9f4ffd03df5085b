/*
 * Shows a centred vertical box with a 230-pixel image and a prompt label, and animates the image
 * only while the activity is resumed. createContent builds the view through createImageView, which
 * also creates the animation that onResume plays and onPause pauses.
 */
package com.galredor.lampica

import javafx.scene.control.Label
import javafx.scene.image.{Image, ImageView}
import javafx.scene.layout._
import com.galredor.common.NtsActivity
import javafx.geometry.Pos
import javafx.scene.Node
import javafx.animation.Transition
import com.brinevex.activity.animation.Animations

trait LampicaAnimationActivity extends StackPane with NtsActivity {
  /**
   * Null until createImageView runs, so calling onResume or onPause before createContent would
   * throw.
   */
  private var timeline : Transition = _

  def createImageView : ImageView = {
    val image: Image = new Image("lampicac.png")
    val imageView: ImageView = new ImageView(image)
    imageView.setFitHeight(230)
    imageView.setFitWidth (230)
    timeline = Animations.rotate(5, imageView)
    imageView
  }

  def createContent(): Node = {
    val vbox = createVBox()
    vbox.setAlignment(Pos.CENTER)
    val label = new Label("Provucite karticu")
    label.getStyleClass.add("label")
    label.setStyle(s"-fx-font-size: 26;")
    vbox.getChildren.addAll(createImageView, label)
    vbox
  }

  override def onResume() {
    timeline.play()
  }

  override def onPause() {
    println("stop stop !!!!")
    timeline.pause()
  }
}
