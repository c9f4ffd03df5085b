/*
 * Defines the home menu shared by sale activities, with six menu items. onCreate adds the items to
 * a MenuPane in a fixed order and shows that pane as the view. Selecting an item starts a
 * subclass-named activity, opens a report dialog, or sends the "last" command over the socket host
 * and prints the reply. The hooks default to empty or null so that subclasses override only what
 * they use, but getServiceName must always be supplied.
 */
package com.galredor.sale

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.menu.{MenuItem, MenuPane}
import com.brinevex.content.Intent
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.component.{SaleStateReportPane, SumReportPane, TopupReportPane}
import com.galredor.common.NtsActivity
import javafx.scene.input.KeyEvent
import javafx.scene.layout.StackPane

trait CommonSaleHomeActivity extends StackPane with NtsActivity {
	
	val menuPane = new MenuPane()
	val recharge = new MenuItem("Prodaja")
	val charge = new MenuItem("Storno")
	val last = new MenuItem("Kopija")
	val stateReport = new MenuItem("Stanje")
	val sumReport = new MenuItem("Sumarni")
	val detailReport = new MenuItem("Detaljni")
	
	def getCommandLast: String = ""
	def getTemplateLast: PrintTemplate = null
	def getRechargeActivityName: String = null
	def getChargeActivityName: String = null
	def getCommandReportDetail: String = null
	def getOperaterName: String = null
	
	def getServiceName: String
			
	// This call runs in the trait's constructor body, so the "last" handler is attached as soon as
	// an instance is built, together with the other handlers further down.
	init()
	
	def init(): Unit = {
		// The request map carries getCommandLast under "com". A reply map goes to handleResponse,
		// while a failed call prints its stack trace and toasts the exception message.
		last.setOnAction(e => getSocketHost
			.put("com", getCommandLast)
			.subscribe(handleResponse(_), e => {
				e.printStackTrace()
				Toasts.showToast(e.getMessage)
			}))
	}
		
	/**
	 * Only the code "30" counts as success: the reply is printed with getTemplateLast and the
	 * return is home. Any other code, or the fallback text used when "err" is absent, is
	 * translated and toasted. For example, {"err" -> "12"} toasts translate("12").
	 */
	private def handleResponse(map: Map[String, String]): Unit = {
		val err = map.get("err").getOrElse("Genericka greska")
		if(err == "30") {
			Toasts.showToast("Uspiješna poslednja prodaja!")
			print(map, getTemplateLast, getServiceName, true)
			context.getActivityManager.home();
		}	
		else Toasts.showToast(context.getTranslate.translate(err))
	}
	
	/**
	 * The order of the addMenu calls is the order in which the items appear.
	 */
	def onCreate(): Unit = {
		menuPane.addMenu(recharge)
		menuPane.addMenu(charge)
		menuPane.addMenu(last)
		menuPane.addMenu(stateReport)
		menuPane.addMenu(sumReport)
		menuPane.addMenu(detailReport)
		setView(menuPane)
	}
	
	// This passes the name from getRechargeActivityName, which is null unless a subclass overrides
	// it.
	recharge.setOnAction(e => {
		val intent = new Intent
		intent.activityName = getRechargeActivityName
		context.startActivity(intent)
	})
	
	charge.setOnAction(e => {
		val intent = new Intent
		intent.activityName = getChargeActivityName
		context.startActivity(intent)
	})
	
	// The stock and sum reports use fixed commands, and the sum report passes no operator name.
	// The detail report takes its command from getCommandReportDetail.
	stateReport.setOnAction(e => Dialog.showDialog(new SaleStateReportPane(context, "rdPSellStock", "Stanje zaliha", getOperaterName)))
	detailReport.setOnAction(e => Dialog.showDialog(new TopupReportPane(context, getCommandReportDetail, "Detaljni izvještaj", getOperaterName)))
	sumReport.setOnAction(e => Dialog.showDialog(new SumReportPane(context, "rsA", "Sumarni izvještaj", null)))
	
	/**
	 * Key releases are forwarded so that the menu pane handles keyboard navigation.
	 */
	override def onKeyReleased(e: KeyEvent) = menuPane.onKeyReleased(e)
}
