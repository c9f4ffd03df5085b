/*
 * Shows only the view built by the inherited createContent, with no handling of its own.
 */
package com.galredor.lampica

import javafx.scene.layout.StackPane

class LampicaPassingAutoActivity extends StackPane with LampicaAnimationActivity {
  title = "Lampica provlačenje"
  override def onCreate() {
    setView(createContent)
  }
  
}
