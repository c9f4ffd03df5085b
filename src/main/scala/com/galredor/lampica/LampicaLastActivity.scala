/*
 * Builds a two-item submenu, reached from the home screen's Kopije entry: each item opens a
 * further activity by class name through a fresh Intent, and both are added to the inherited
 * menuPane before it becomes the view.
 */
package com.galredor.lampica

import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent
import com.galredor.common.MenuActivity
import com.galredor.lampica.voucher.LampicaLastVoucherActivity
import javafx.scene.layout.StackPane

class LampicaLastActivity extends StackPane with MenuActivity {
	title = "Lampica kopije"

	override def onCreate() {
   
		val lastInput = new MenuItem("Iznos")
		lastInput.setOnAction((e) => {
			val intent = new Intent()
			intent.activityName = classOf[LampicaLastPassingActivity].getName
     
		context.startActivity(intent)
		})
    
		val lastVoucher = new MenuItem("Kupon")
		lastVoucher.setOnAction((e) => {
			val intent = new Intent()
			intent.activityName = classOf[LampicaLastVoucherActivity].getName
     
			context.startActivity(intent)
		})
            
		menuPane.addMenu(lastInput)
		menuPane.addMenu(lastVoucher)
    
		setView(menuPane)
	}
}
