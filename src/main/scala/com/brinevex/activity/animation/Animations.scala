package com.brinevex.activity.animation

import javafx.animation.Animation.INDEFINITE
import javafx.animation.KeyFrame
import javafx.animation.KeyValue
import javafx.animation.ParallelTransition
import javafx.animation.Timeline
import javafx.animation.Transition
import javafx.beans.value.WritableValue
import javafx.scene.Node
import javafx.scene.effect.Glow
import javafx.scene.transform.Rotate
import javafx.util.Duration

/**
 * Factory class containing animations.
 */
object Animations {

  /**
   * Animated rotation of node.
   * @param cycleCount not used, both animations repeat indefinitely
   * @param node object to rotate and apply glow
   * @return transition to start and/or stop animations
   */
  def rotate(cycleCount: Int, node: Node): Transition = {
    // Pivot (115, 115) is in the node's local coordinates, so the Y-axis spin turns about the
    // vertical line x = 115.
    val rotate = new Rotate(0.0, 115.0, 115.0)
    rotate.setAxis(Rotate.Y_AXIS)

    // Appended rather than replaced, so calling this twice on one node stacks a second Rotate.
    node.getTransforms.add(rotate)

    val glow = new Glow(0.0)
    node.setEffect(glow)

    val glowTimeline = new Timeline
    glowTimeline.setAutoReverse(true)
    glowTimeline.setCycleCount(INDEFINITE)
    // With auto-reverse, the glow rises from 0 to 2 in 300 ms and falls back, a 600 ms pulse.
    glowTimeline.getKeyFrames.add(new KeyFrame(Duration.millis(300), new KeyValue(glow.levelProperty, 2)))

    val rotationTimeline = new Timeline
    // One turn every 5 s. A cycle restarts at 0, which looks the same as 360, so the loop shows no
    // jump.
    rotationTimeline.getKeyFrames.add(new KeyFrame(Duration.seconds(5), new KeyValue(rotate.angleProperty, 360)))
    rotationTimeline.setAutoReverse(false)
    rotationTimeline.setCycleCount(INDEFINITE)

    // Both children repeat indefinitely, so this transition never finishes on its own and must be
    // stopped.
    new ParallelTransition(glowTimeline, rotationTimeline)
  }

  /**
   * Convenient method to use WritableValue without having to specify the template parameter.
   */
  implicit private def asAnyWritable[T](v: WritableValue[T]): WritableValue[_ >: Any] = v.asInstanceOf[WritableValue[_ >: Any]]

}
