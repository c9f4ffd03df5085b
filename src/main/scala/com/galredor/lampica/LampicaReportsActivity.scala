/*
 * Builds a menu screen with two report entries; onCreate attaches each entry's click action, adds
 * both to a MenuPane and then shows that pane as the view.
 */
package com.galredor.lampica

import com.galredor.common.NtsActivity
import com.galredor.lampica.print.LampicaReportTemplates
import com.brinevex.component.menu.MenuItem
import com.brinevex.component.menu.MenuPane

import com.brinevex.activity.Dialog
import com.galredor.common.component.LampicaReportPane

class LampicaReportsActivity extends javafx.scene.layout.StackPane with NtsActivity {
  val menuPane = new MenuPane
  title = "Lampica izvejštaji"

  val detailReport = new MenuItem("Detaljni izvјеštaj")
  val sumReport = new MenuItem("Sumarni izvještaj")

  @Override
  def onCreate(): Unit = {
    detailReport.setOnAction(e =>  {
      // Each click opens a new report pane, so nothing carries over between openings; this entry
      // uses DAY_REPORT with both flags true, the summary entry MONTH_REPORT with both false.
      Dialog.showDialog(new LampicaReportPane(context, "rdL", "Detaljni izvještaj", null, LampicaReportTemplates.DAY_REPORT, true, true))
    })
    sumReport.setOnAction(e =>  {
      Dialog.showDialog(new LampicaReportPane(context, "mdL", "Sumarni izvještaj", null, LampicaReportTemplates.MONTH_REPORT, false, false))
    })
    menuPane.addMenu(detailReport)
    menuPane.addMenu(sumReport)
    setView(menuPane)
  }
}
