/*
 * Builds the main menu for the Lampica section: eight menu items are created and each is given a
 * click handler, then all are added to the menuPane inherited from MenuActivity, which becomes the
 * view. Six handlers open another activity by putting that activity's class name into a fresh
 * Intent and passing it to context.startActivity, so the target is named by a string rather than
 * referenced directly. The two report items instead show a LampicaReportPane in a dialog without
 * leaving this screen.
 */
package com.galredor.lampica

import com.brinevex.activity.Dialog
import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent
import com.galredor.common.MenuActivity
import com.galredor.common.component.LampicaReportPane
import com.galredor.lampica.print.LampicaReportTemplates
import com.galredor.lampica.voucher.{LampicaStatusActivity, LampicaVoucherActivity}
import javafx.scene.layout.StackPane

class LampicaHomeActivity extends StackPane with MenuActivity {
  title = "Lampica"
  
  override def onCreate() {
     
    val enterInput = new MenuItem("Provuci")
    // Each click builds a new Intent, so repeated clicks never share intent state.
    enterInput.setOnAction((e) => {
                      val intent = new Intent()
                      intent.activityName = classOf[LampicaPassingAutoActivity].getName
      
                      context.startActivity(intent)
    })

    val enterSerialNumber = new MenuItem("Ručno")
    enterSerialNumber.setOnAction((e) => {
                      val intent = new Intent()
                      intent.activityName = classOf[LampicaPassingManualActivity].getName
      
                      context.startActivity(intent)
    })
    
    val bode = new MenuItem("Bodovi")
    bode.setOnAction((e) => {
                      val intent = new Intent()
                      intent.activityName = classOf[LampicaStatusActivity].getName
      
                      context.startActivity(intent)
    })
    
    val voucher = new MenuItem("Kupon")
    voucher.setOnAction((e) => {
                      val intent = new Intent()
                      intent.activityName = classOf[LampicaVoucherActivity].getName
      
                      context.startActivity(intent)
    })
    
    val last = new MenuItem("Kopije")
    last.setOnAction((e) => {
                      val intent = new Intent()
                      intent.activityName = classOf[LampicaLastActivity].getName
      
                      context.startActivity(intent)
    })
    
    val charge = new MenuItem("Storno")
    charge.setOnAction((e) => {
                      val intent = new Intent()
                      intent.activityName = classOf[LampicaChargeActivity].getName
      
                      context.startActivity(intent)
    })
    
    val dailyReport = new MenuItem("Dnevni")
    dailyReport.setOnAction((e) => {
                    // The daily and monthly panes differ only in key string, title, template and
                    // the first boolean flag, which is true here and false for the monthly report;
                    // both pass null in the fourth position.
                    Dialog.showDialog(new LampicaReportPane(context, "rdL", "Dnevni izvještaj", null, LampicaReportTemplates.DAY_REPORT, true, false))
    })
    
    val monthlyReport = new MenuItem("Mjesečni")
    monthlyReport.setOnAction((e) => {
                    Dialog.showDialog(new LampicaReportPane(context, "mdL", "Mjesečni izvještaj", null, LampicaReportTemplates.MONTH_REPORT, false, false))
    })
            
    // Items are added only after every handler is attached, and setView runs last, once all eight
    // are in menuPane.
    menuPane.addMenu(enterInput)
    menuPane.addMenu(enterSerialNumber)
    menuPane.addMenu(bode)
    menuPane.addMenu(voucher)
    menuPane.addMenu(last)
    menuPane.addMenu(charge)
    menuPane.addMenu(dailyReport)
    menuPane.addMenu(monthlyReport)
    
    setView(menuPane)
  }
}
